/*
 * Keeps the base context in a static field while the process starts, then initializes two
 * advertising SDKs before any activity runs.
 */
package com.alretra.book.list;

import android.app.Application;
import android.content.Context;

import com.ixdatro.Api;
import com.alretra.adsdk.AdTSMgr;

public class App extends Application {
	private static Context sContext;

	@Override
	public void onCreate() {
		super.onCreate();
		// getContext returns null until onCreate reaches this line.
		sContext = getBaseContext();
		AdTSMgr.initialize(sContext, "YOUR_TSAD_APP_ID", 0L, false);

		Api.getApi(this, "YOUR_SDK_APP_KEY", "YOUR_SDK_APP_KEY");
		Api.get().setExtentedADInterval(5);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	public static Context getContext() {
		return sContext;
	}
}
