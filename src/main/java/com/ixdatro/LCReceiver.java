/*
 * On a package broadcast, finds the stored ad whose package name is in the intent data and, if
 * there is one, reports an action for it under the app id.
 */
package com.ixdatro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ad.model.AdItem;
import com.ad.request.AdApi;
import com.ads.store.AdDatabaseManager;

public class LCReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		AdItem ad = AdDatabaseManager.getInstance().getAdByPackageName(intent.getData().getSchemeSpecificPart());
		if (ad != null) {
			AdApi.sendAction(context, Api.get().getHelper().getAppId(), ad.getAdId(), new ReceiverEmptyCallback(this));
		}
	}
}
