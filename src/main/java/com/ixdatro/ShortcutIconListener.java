/*
 * Waits for an ad's icon image to load and, when the bitmap arrives, adds a home-screen shortcut
 * whose intent installs the ad's downloaded APK.
 */
package com.ixdatro;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.ad.model.AdItem;
import com.ads.util.AppUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ShortcutIconListener implements ImageLoadingListener {
	final AdManager helper;
	final AdItem ad;
	final Context context;
	ShortcutIconListener(AdManager helper, AdItem ad, Context context) {
		this.helper = helper;
		this.ad = ad;
		this.context = context;
	}

	public void onLoadingStarted(String imageUri, View view) {

	}

	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}

	/**
	 * Start, failure and cancel do nothing, so a shortcut appears only on a completed load; a null
	 * or empty APK path also skips it.
	 */
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		String path = helper.getApkPath(ad);
		if (!TextUtils.isEmpty(path)) {
			Intent intent =  AppUtils
					.getInstallIntent(path);
			AppUtils.addShortcut(context, ad.getAppName(), loadedImage, intent);
		}
	}

	public void onLoadingCancelled(String imageUri, View view) {

	}
}
