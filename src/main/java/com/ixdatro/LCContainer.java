/*
 * Hosts three kinds of ad screen in one activity. The static factories build an intent that
 * carries a type code and an optional serialized ad, and onCreate routes it to one of three
 * screens: a dialog with a carousel of uninstalled ads, an install prompt dialog, or a full-screen
 * web page with a loading overlay. The static showing flag is set in onCreate and cleared in
 * onDestroy. The listeners, the web client and the loading task are all handed this activity.
 * close dismisses the dialog, finishes the activity and then posts a follow-up task on the main
 * thread. Holder builds each carousel page and starts a download when the page is tapped.
 */
package com.ixdatro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ad.model.AdItem;
import com.ads.TipSettings;
import com.ads.store.AdDatabaseManager;
import com.ads.store.AdQueue;
import com.ads.util.AppUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LCContainer extends Activity {

	private static final int TYPE_INTERSTITIAL = 1;
	private static final int TYPE_AD = 2;
	private static final int TYPE_WEB = 3;

	/**
	 * Shared by every instance and written without locking: the latest onCreate sets it and the
	 * latest onDestroy clears it.
	 */
	static boolean showing = false;

	ProgressBar progressBar;
	View loadingView;
	private AlertDialog dialog;

	static Intent createInterstitialIntent(Context context) {
		return createIntent(context, TYPE_INTERSTITIAL, null);
	}

	static Intent createAdIntent(Context context, AdItem ad) {
		return createIntent(context, TYPE_AD, ad);
	}

	static Intent createWebIntent(Context context, AdItem ad) {
		return createIntent(context, TYPE_WEB, ad);
	}

	static Intent createShowIntent(Context context, AdItem ad) {
		return createIntent(context, TYPE_WEB, ad);
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets these intents start from a context that is not an activity. For
	 * the interstitial, ad is null, so the extra stores null and onCreate reads back null.
	 */
	private static Intent createIntent(Context context, int type, AdItem ad) {
		Intent intent = new Intent(context, LCContainer.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("type", type);
		intent.putExtra("ad", ad);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A missing type extra falls back to TYPE_WEB. setTheme has to come before super.onCreate
		// for the translucent, no-title theme to take effect, and only the two dialog types get
		// it.
		int type = getIntent().getIntExtra("type", TYPE_WEB);
		if (type != TYPE_WEB) {
			setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		}
		super.onCreate(savedInstanceState);
		showing = true;
		// Stays null for the interstitial intent; that branch never reads it.
		AdItem ad = (AdItem) getIntent().getSerializableExtra("ad");
		if (type == TYPE_INTERSTITIAL) {
			showInterstitial();
		} else if (type == TYPE_AD) {
			showInstallTip(ad);
		} else {
			showWeb(ad);
		}
	}

	@Override
	protected void onDestroy() {
		showing = false;
		super.onDestroy();
	}

	/**
	 * The carousel lists only the ads the queue reports as uninstalled, and its first page switch
	 * is due 3000 ms after creation.
	 */
	private void showInterstitial() {
		ConvenientBanner banner = new ConvenientBanner(this, new ContainerHolderFactory(this),
				AdQueue.getInstance().getUninstalledAds(this));
		banner.startTurning(3000);
		dialog = new AlertDialog.Builder(this).setView(banner)
				.setPositiveButton("确定", new ContainerPositiveListener(this))
				.setNegativeButton("关闭", new ContainerNegativeListener(this))
				.setOnCancelListener(new ContainerCancelListener(this)).show();
	}

	private void showInstallTip(AdItem ad) {
		// One timestamp goes both to the global tip setting and to the ad's record, and the record
		// is written back to the database before the dialog shows.
		long now = System.currentTimeMillis();
		TipSettings.setInstallTipTime(this, now);
		ad.setTipTime(now);
		AdDatabaseManager.getInstance().updateAd(ad);
		dialog = new AlertDialog.Builder(this).setTitle(ad.getAppName()).setMessage(ad.getAppDesc())
				.setPositiveButton("安装", (d, which) -> {
					AppUtils.installApk(this, Api.get().getHelper().getApkPath(ad));
					close();
				})
				.setNegativeButton("取消", new ContainerNegativeListener(this))
				.setOnCancelListener(new ContainerCancelListener(this)).show();
	}

	/**
	 * Stacks an initially invisible overlay, holding a centred spinner, over the WebView.
	 * progressBar and loadingView are kept in fields that the helper classes holding this activity
	 * can reach.
	 */
	private void showWeb(AdItem ad) {
		FrameLayout root = new FrameLayout(this);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new ContainerWebViewClient(this));
		root.addView(webView);
		FrameLayout loading = new FrameLayout(this);
		loading.setVisibility(View.INVISIBLE);
		progressBar = new ProgressBar(this);
		loading.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		root.addView(loading);
		loadingView = loading;
		setContentView(root);
		webView.loadUrl(ad.getShowUrl());
		// A post on the view runs on the main thread after the current message, once the root is
		// attached.
		loadingView.post(new ShowLoadingTask(this));
	}

	/**
	 * Only the two dialog screens assign dialog. The steps run in order: dismiss, then finish,
	 * then post to the main looper, so the follow-up task runs after finish has been requested.
	 */
	void close() {
		dialog.dismiss();
		finish();
		// the H5 page, when the server turned it on, comes after the container
		new Handler(Looper.getMainLooper()).post(new OpenH5Task(this));
	}

	/**
	 * Builds one carousel page per ad. createView must run before any click, because onClick uses
	 * the ad that createView stored.
	 */
	class Holder implements View.OnClickListener {
		AdItem ad;

		View createView(AdItem ad) {
			this.ad = ad;
			LinearLayout page = new LinearLayout(LCContainer.this);
			page.setOrientation(LinearLayout.VERTICAL);
			page.setOnClickListener(this);
			ImageView imageView = new ImageView(LCContainer.this);
			// A height of 0 with weight 1 gives the image all the vertical space the name label
			// leaves.
			page.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
			ImageLoader.getInstance().displayImage(ad.getPicUrl(), imageView, TipSettings.getImageOptions());
			TextView nameView = new TextView(LCContainer.this);
			nameView.setGravity(Gravity.CENTER);
			nameView.setText(ad.getAppName());
			page.addView(nameView);
			return page;
		}

		@Override
		public void onClick(View v) {
			// Starts the download of the stored ad through the kit helper, passing true as given.
			Api.get().getHelper().startDownload(ad, true);
		}
	}
}
