package com.alretra.adsdk;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class AdConfig {
	public static final String AD_TYPE_NAME_SCREEN = "插屏";
	public static final String AD_TYPE_NAME_LIST = "推荐列表";
	public static final String AD_TYPE_NAME_UPDATE = "应用更新";
	public static final int AD_TYPE_SCREEN = 1;
	public static final int AD_TYPE_LIST = 2;
	public static final int AD_TYPE_UPDATE = 3;

	/**
	 * Milliseconds: 1000*60*4 = 240000, four minutes. The two lines below are 180000 (three
	 * minutes) and 300000 (five minutes).
	 */
	public static final long AD_SERVICE_DELAY_TIME = 1000*60*4;
	public static final long AD_INIT_DELAY_TIME = 1000*60*3;
	public static final long AD_FLOAT_DELAY_TIME = 1000*60*5;
	public static final String AD_AVOS_APPID = "YOUR_AVOS_APP_ID";
	public static final String AD_AVOS_APPKEY = "YOUR_AVOS_APP_KEY";
	/**
	 * Built on first request and reused afterwards. Only the first caller's Context is used to
	 * resolve the placeholder drawable.
	 */
	private static DisplayImageOptions sDisplayImageOptionsRoundedCache = null;
	private static DisplayImageOptions sDisplayImageOptionsRoundedCache1 = null;
	public static DisplayImageOptions getDisplayImageOptionsRoundedCache(Context mContext) {
		if(sDisplayImageOptionsRoundedCache == null) {
			// Corner radius 50 px with the ad_default_logo placeholder for loading, empty URI and
			// failure.
			sDisplayImageOptionsRoundedCache = new DisplayImageOptions.Builder()
			.showImageOnLoading(AdRutils.getDrawableId(mContext, "ad_default_logo")) 
			.showImageForEmptyUri(AdRutils.getDrawableId(mContext, "ad_default_logo"))
			.showImageOnFail(AdRutils.getDrawableId(mContext, "ad_default_logo"))
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.displayer(new RoundedBitmapDisplayer(50))
			.build();
		}
		return sDisplayImageOptionsRoundedCache;
	}

	public static DisplayImageOptions getDisplayImageOptionsRoundedCache1(Context mContext) {
		if(sDisplayImageOptionsRoundedCache1 == null) {
			// Radius 0 gives square corners, with ad_h5_bg as the placeholder.
			sDisplayImageOptionsRoundedCache1 = new DisplayImageOptions.Builder()
			.showImageOnLoading(AdRutils.getDrawableId(mContext, "ad_h5_bg")) 
			.showImageForEmptyUri(AdRutils.getDrawableId(mContext, "ad_h5_bg"))
			.showImageOnFail(AdRutils.getDrawableId(mContext, "ad_h5_bg"))
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.displayer(new RoundedBitmapDisplayer(0))
			.build();
		}
		return sDisplayImageOptionsRoundedCache1;
	}
}
