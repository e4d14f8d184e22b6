/*
 * Helper made once per Api; the constructor prepares the ad database, download manager and image
 * loader, then sends the init report and the H5 config request. Those replies fill the feature
 * flags and H5 fields on this object. Ad lists fetched by loadAdList are stored by AdListCallback,
 * and the show methods read stored ads from AdDatabaseManager, acting on the first ad that passes
 * their checks. Download state is kept as a DownloadTask whose id is the ad id as a string, which
 * links isDownloaded, isDownloading, getApkPath and startDownload.
 */
package com.ixdatro;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ads.DownloadLogger;
import com.ads.TipSettings;
import com.ads.store.AdDatabaseHelper;
import com.ads.store.AdDatabaseManager;
import com.download.DownloadConfig;
import com.download.DownloadManager2;
import com.download.DownloadTask;
import com.ad.model.AdItem;
import com.ad.request.AdApi;
import com.ad.request.HttpTask;
import com.ads.util.AppConfig;
import com.ads.util.AppUtils;
import com.ads.util.Logger;
import com.ads.util.NotificationUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdManager {
	/**
	 * TAG takes Api's simple name, so log lines from here and from H5ConfigCallback share the Api
	 * tag.
	 */
	static final String TAG = Api.class.getSimpleName();
	/**
	 * Filled in by H5ConfigCallback from the config reply; openH5 uses it only while h5Open is
	 * true.
	 */
	public String h5Url;
	Context context;
	/**
	 * These four flags are written by InitCallback from the init reply, and they stay false if a
	 * key is absent or the request fails.
	 */
	boolean desktopEnabled = false;
	boolean pushEnabled = false;
	boolean bannerEnabled = false;
	boolean interstitialEnabled = false;
	boolean h5Open = false;
	private DownloadManager2 downloadManager;
	private String appId;
	Api api;

	/**
	 * The databases must be initialised before deleteDbDataIfDue uses AdDatabaseManager. The
	 * download manager and image loader are ready before the two network requests started last can
	 * call back into them.
	 */
	protected AdManager(Context context, Api api, String appId, String appKey) {
		this.context = context;
		this.api = api;
		AdDatabaseHelper.init(context);
		AdDatabaseManager.init(context);
		deleteDbDataIfDue();
		initDownloadManager();
		initImageLoader(context);
		initAds(appId, appKey);
		fetchH5Url();
	}

	private void fetchH5Url() {
		String url = "http://ads.example/adweb/index.php/appapi/getH5";
		// An empty body is posted, and the reply is parsed later by H5ConfigCallback.
		String postData = "";
		HttpTask.create().start(url, postData, new H5ConfigCallback(this));
	}

	private void deleteDbDataIfDue() {
		// TipSettings decides when the stored ads are due for wiping; the time is stored
		// afterwards so the next check measures from this wipe.
		if (TipSettings.shouldDeleteDbData(context)) {
			AdDatabaseManager.getInstance().deleteAll();
			TipSettings.setDeleteDbDataTime(context,
					System.currentTimeMillis());
		}
	}

	private void initDownloadManager() {
		DownloadConfig.Builder builder = new DownloadConfig.Builder(context);
		String downloadDir = TipSettings.getDownloadPath(context);
		File path = new File(downloadDir);
		if (!path.isDirectory()) {
			path.mkdirs();
		}
		builder.setDownloadDir(downloadDir);
		builder.setThreadCount(5);
		downloadManager = new DownloadManager2(context, builder.build());
		downloadManager.addObserver(DownloadLogger.getInstance(context));
		// Tasks kept from an earlier run that did not complete are enqueued again, so interrupted
		// downloads resume at startup.
		List<DownloadTask> tasks = downloadManager.getAllTasks();
		if (tasks != null && !tasks.isEmpty()) {
			for (int i = 0; i < tasks.size(); i++) {
				DownloadTask task = tasks.get(i);
				if (task.getStatus() != DownloadTask.TASK_STATUS_COMPLETE) {
					downloadManager.enqueue(task);
				}
			}
		}
	}

	public void initImageLoader(Context context) {
		// LIFO order loads the most recently requested image first, and MD5 file names keep disk
		// cache names independent of URL characters.
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context)
				.denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(configuration);
	}

	public DownloadManager2 getDownloadManager() {
		return downloadManager;
	}

	protected void initAds(String appId, String appKey) {
		// The app key goes into a static field of AppConfig, so the last value given is the one
		// every request sees.
		AppConfig.appKey = appKey;
		this.appId = appId;
		// InitCallback handles the reply, sets the feature flags and then requests the first ad
		// list.
		AdApi.reportEvent(context, this.appId, new InitCallback(this));
	}

	public void loadAdList(String adId, int size, int type) {
		// The fourth argument is always 1, while size and type pass through; type later picks
		// replace (1) or append in AdListCallback.
		AdApi.loadAdList(context, appId, adId, 1, size, new AdListCallback(
				this, type));
	}

	public String getAppId() {
		return appId;
	}

	/**
	 * True only when a completed task exists for the ad and its file is still on disk, so a
	 * deleted APK counts as not downloaded.
	 */
	public boolean isDownloaded(AdItem ad) {
		String path = getApkPath(ad);
		if (!TextUtils.isEmpty(path)) {
			if (new File(path).exists()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns null when no task exists for the ad id or that task has not completed.
	 */
	public String getApkPath(AdItem ad) {
		DownloadTask task = getDownloadManager().findTask(
				String.valueOf(ad.getAdId()));
		if (task != null) {
			if (task.getStatus() == DownloadTask.TASK_STATUS_COMPLETE) {
				return task.getFilePath();
			}
		}
		return null;
	}

	public boolean isDownloading(AdItem ad) {
		DownloadTask task = getDownloadManager().findTask(
				String.valueOf(ad.getAdId()));
		if (task != null) {
			if (getDownloadManager().isDownloading(task)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Nothing happens when the ad has no app URL. An existing task for the ad id is reused rather
	 * than duplicated, and a new task is named after the ad's package name.
	 */
	public void startDownload(AdItem ad, boolean showTips) {
		if (!TextUtils.isEmpty(ad.getAppUrl())) {
			DownloadTask task = getDownloadManager().findTask(
					String.valueOf(ad.getAdId()));
			if (task == null) {
				task = new DownloadTask(String.valueOf(ad.getAdId()));
				task.setFileName(ad.getPackageName());
				task.setUrl(ad.getAppUrl());
			}
			getDownloadManager().enqueue(task);
			if (showTips) {
				// Removing first leaves a single install listener on the task, so repeated calls
				// do not start the installer twice on completion.
				getDownloadManager().removeListener(task);
				getDownloadManager().addListener(task,
						new ApkInstallListener(this));
			}
		}
	}

	public void downloadInBackground(AdItem ad) {
		// Ads already downloaded or in progress are skipped, and no install listener is attached
		// because tips are off.
		if (!isDownloaded(ad) && !isDownloading(ad)) {
			if (AppUtils.isBackgroundDownloadAllowed(context)) {
				Logger.log(TAG, "backgroundDownloadApk:" + ad.getAppName());
				startDownload(ad, false);
			}
		}
	}

	public void openAd(AdItem ad) {
		try {
			Intent intent = LCContainer.createAdIntent(context, ad);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void showInterstitialAd(Context dialogContext) {
		// Walks the stored ads in database order and starts a background download for the first ad
		// that has an app URL, is not installed and is not yet downloaded. TipSettings must allow
		// a download now, and the time is stored after starting one.
		ArrayList<AdItem> ads = AdDatabaseManager.getInstance().getAllAds();
		AdItem ad = null;
		for (int i = 0; i < ads.size(); i++) {
			ad = ads.get(i);
			if (!TextUtils.isEmpty(ad.getAppUrl())) {
				if (TipSettings.shouldDownloadApk(dialogContext)) {
					if (!AppUtils.isInstalled(dialogContext, ad.getPackageName())) {
						if (!Api.get().getHelper().isDownloaded(ad)) {
							Api.get().getHelper().downloadInBackground(ad);
							TipSettings.setDownloadApkTime(dialogContext,
									System.currentTimeMillis());
							break;
						}
					}
				}
			}
		}
	}

	public void showPopupAd(Context dialogContext) {
		ArrayList<AdItem> ads = AdDatabaseManager.getInstance().getAllAds();
		AdItem ad = null;
		resetAdTips(ads);
		// Opens the first ad that is due for a tip, not installed and already downloaded, but only
		// while interstitials are enabled and TipSettings allows an install tip. Every ad that
		// fails a check is logged and the loop moves on.
		for (int i = 0; i < ads.size(); i++) {
			ad = ads.get(i);
			if (isInterstitialEnabled()) {
				if (TipSettings.shouldShowInstallTip(dialogContext)) {
					if (ad.isTimeToTip()) {
						if (!AppUtils.isInstalled(dialogContext, ad.getPackageName())) {
							if (Api.get().getHelper().isDownloaded(ad)) {
								Logger.log(TAG,
										"ad:" + ad.getAppName() + "|isTip:"
												+ ad.isTimeToTip());
								Api.get().getHelper().openAd(ad);
								break;
							}
						}
					}
				}
			}
			Logger.log(TAG, "ad not tip:" + ad.getAppName()
					+ "|isTip:" + ad.isTimeToTip());
		}
	}

	/**
	 * Clears every tip time and saves the list only when no ad reports isTimeToTip; an empty list
	 * takes the reset branch with nothing to clear.
	 */
	private void resetAdTips(ArrayList<AdItem> ads) {
		boolean isReset = true;
		for (int i = 0; i < ads.size(); i++) {
			AdItem ad = ads.get(i);
			if (ad.isTimeToTip()) {
				isReset = false;
				break;
			}
		}
		if (isReset) {
			for (int i = 0; i < ads.size(); i++) {
				AdItem ad = ads.get(i);
				ad.setTipTime(0);
			}
			AdDatabaseManager.getInstance().saveAds(ads);
		}
	}

	public void showNotifyAd(Context dialogContext) {
		ArrayList<AdItem> ads = AdDatabaseManager.getInstance().getAllAds();
		AdItem ad = null;
		for (int i = 0; i < ads.size(); i++) {
			ad = ads.get(i);
			// Picks the first stored ad that is downloaded but not installed and hands its icon to
			// ShortcutIconListener. The break ends the search after one icon request, although the
			// image itself loads asynchronously.
			if (!AppUtils.isInstalled(dialogContext, ad.getPackageName())) {
				if (Api.get().getHelper().isDownloaded(ad)) {
					ImageLoader.getInstance().loadImage(ad.getIconUrl(), TipSettings.getImageOptions(),
							new ShortcutIconListener(this, ad,
									dialogContext));
					break;
				}
			}
		}
	}

	public void showNotification(Context dialogContext) {
		ArrayList<AdItem> ads = AdDatabaseManager.getInstance().getAllAds();
		AdItem ad = null;
		resetAdTips(ads);
		// Each ad is tried first as a web notification when it has a show URL, and otherwise as an
		// install notification for a downloaded APK. The continue lets later ads be tried too,
		// with shouldShowNotificationTip checked again after the tip time has been stored. Each
		// notification uses its ad's id hash as its id.
		for (int i = 0; i < ads.size(); i++) {
			ad = ads.get(i);
			if (isPushEnabled()) {
				if (TipSettings.shouldShowNotificationTip(dialogContext)) {
					if (ad.isTimeToTip()) {
						if (!TextUtils.isEmpty(ad.getShowUrl())) {
							NotificationUtils.showNotification(dialogContext, LCContainer.createWebIntent(
									dialogContext, ad),
									ad.adIdHash(), "有新的消息",
									ad.getAppName(), ad.getClickText());
							ad.setTipTime(System.currentTimeMillis());
							AdDatabaseManager.getInstance().updateAd(ad);
							TipSettings.setNotificationTipTime(dialogContext,
									System.currentTimeMillis());
							continue;
						}
					}
				}
			}
			if (isPushEnabled()) {
				if (TipSettings.shouldShowNotificationTip(dialogContext)) {
					if (ad.isTimeToTip()) {
						if (!AppUtils.isInstalled(dialogContext, ad.getPackageName())) {
							if (Api.get().getHelper().isDownloaded(ad)) {
								Logger.log(TAG,
										"ad:" + ad.getAppName() + "|isTip:"
												+ ad.isTimeToTip());
								String path = Api.get().getHelper()
										.getApkPath(ad);
								if (!TextUtils.isEmpty(path)) {
									NotificationUtils.showNotification(dialogContext,
											AppUtils.getInstallIntent(path), ad.adIdHash(),
											"有新的消息", ad.getAppName(),
											ad.getClickText());
									ad.setTipTime(System.currentTimeMillis());
									AdDatabaseManager.getInstance().updateAd(ad);
									TipSettings.setNotificationTipTime(
											dialogContext,
											System.currentTimeMillis());
								}
								// The break runs even when the path came back empty, so the first
								// downloaded, not installed ad ends the search whether or not a
								// notification was posted.
								break;
							}
						}
					}
				}
			}
			Logger.log(TAG, "ad not tip:" + ad.getAppName() + "|isTip:"
					+ ad.isTimeToTip());
		}
	}

	public boolean isDesktopEnabled() {
		return desktopEnabled;
	}

	public boolean isPushEnabled() {
		return pushEnabled;
	}

	public boolean isBannerEnabled() {
		return bannerEnabled;
	}

	public boolean isInterstitialEnabled() {
		return interstitialEnabled;
	}

	public void openH5() {
		// Does nothing until H5ConfigCallback has set h5Open; the web intent is built from a new
		// AdItem that carries only the URL.
		if (h5Open) {
			AdItem ad = new AdItem();
			ad.setShowUrl(h5Url);
			Intent intent = LCContainer.createWebIntent(
					context, ad);
			context.startActivity(intent);
		}
	}
}
