package com.ixdatro;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.ad.model.AdItem;
import com.ads.util.AppUtils;

class NotificationImageListener implements com.a.b.f.a {
	final AdManager helper;
	final AdItem ad;
	final Context context;
	NotificationImageListener(AdManager helper, AdItem ad, Context context) {
		this.helper = helper;
		this.ad = ad;
		this.context = context;
	}

	public void a(String imageUri, View view) {

	}

	public void a(String imageUri, View view, com.a.b.a.b failReason) {

	}

	public void a(String imageUri, View view, Bitmap loadedImage) {
		String path = helper.getApkPath(ad);
		if (!TextUtils.isEmpty(path)) {
			Intent intent =  AppUtils
					.getInstallIntent(path);
			AppUtils.addShortcut(context, ad.getAppName(), loadedImage, intent);
		}
	}

	public void b(String imageUri, View view) {

	}
}
