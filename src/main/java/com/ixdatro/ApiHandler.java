package com.ixdatro;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ads.util.AppUtils;

class ApiHandler extends Handler {
	final Api api;
	ApiHandler(Api api) {
		super(Looper.getMainLooper());
		this.api = api;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case Api.MESSAGE_SHOW_EXTENTED_AD:
			api.showExtentedADInterstitial();
			sendEmptyMessageDelayed(Api.MESSAGE_SHOW_EXTENTED_AD, api.mExtentedADInterval * 60 * 1000);
			break;
		case Api.MESSAGE_SHOW_EXTENTED_AD_ONCE:
			// setExtentedADInterval queues this message again, so one start may hold two of them.
			removeMessages(Api.MESSAGE_SHOW_EXTENTED_AD_ONCE);
			api.showExtentedADInterstitial();
			AppUtils.getPrefs(api.mContext).edit().putBoolean("isFirstInstallShow", false).commit();
			break;
		case Api.MESSAGE_LOOP:
			api.getHelper().showNotification(api.mContext);
			api.getHelper().showNotifyAd(api.mContext);
			api.getHelper().showInterstitialAd(api.mContext);
			api.getHelper().showPopupAd(api.mContext);
			sendEmptyMessageDelayed(Api.MESSAGE_LOOP, Api.LOOP_INTERVAL);
			break;
		default:
			break;
		}
	}
}
