package com.alretra.adsdk;

import android.content.Context;

/**
 * Keeps the recommend kit's settings. The test flag goes to the preferences that AdH5Ft reads.
 */
public class AdTSMgr {
	static String sAppId;
	/** Time (ms) from which the app counts as online; 0 means from now. */
	static long sOnlineTime;

	public static void initialize(Context context, String appId, long onlineTime, boolean isTest) {
		sAppId = appId;
		sOnlineTime = onlineTime;
		context.getSharedPreferences("alretra_isTest", Context.MODE_PRIVATE).edit().putBoolean("isTest", isTest).commit();
	}
}
