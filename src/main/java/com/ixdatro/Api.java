package com.ixdatro;

import android.content.Context;
import android.os.Handler;

import com.ads.util.AppUtils;
import com.ad.model.AdItem;
import com.ads.store.AdQueue;

import java.util.ArrayList;

public class Api {
	
	static final int LOOP_INTERVAL = 60 * 1000;
	static final int MESSAGE_SHOW_EXTENTED_AD = 1;
	static final int MESSAGE_SHOW_EXTENTED_AD_ONCE = 2;
	static final int MESSAGE_LOOP = 3;
	
	static final String TAG = Api.class.getSimpleName();
	public boolean init = false;
	int mExtentedADInterval = 10;

	protected boolean mShowAfterGetAD = false;
	/**
	 * 是否只显示1次插屏广告，即等待读取插屏广告信息后立即显示一次。
	 */
    boolean mShowOnce = false;
    	
	private static Api sApi;


	public static Api getApi(Context context, String appId, String appSecret) {
		if(null == sApi) {
			sApi = new Api(context, appId, appSecret);
		}
		return sApi;
	}
	
	public static Api get() {
		return sApi;
	}
	
	private Api(Context context, String appId, String appSecret) {
		mContext = context;
		
		mHelper = new AdManager(context, this, appId, appSecret);
		
		firstInstallShow();
		
		mHandler.removeMessages(MESSAGE_SHOW_EXTENTED_AD);
		mHandler.sendEmptyMessageDelayed(MESSAGE_SHOW_EXTENTED_AD, mExtentedADInterval * 60 * 1000);
		mHandler.sendEmptyMessageDelayed(MESSAGE_LOOP, LOOP_INTERVAL);
	}

	private void firstInstallShow() {
		boolean isFirstInstallShow = AppUtils.getPrefs(mContext).getBoolean("isFirstInstallShow", true);
		if(isFirstInstallShow && mExtentedADInterval > 0) {
			mHandler.sendEmptyMessageDelayed(MESSAGE_SHOW_EXTENTED_AD_ONCE, 5 * 1000);			
		}
		
	}

	AdManager mHelper;

	Context mContext;
	
	public AdManager getHelper() {
		return mHelper;
	}

	/**
	 * 广告管理插屏开启，除借助广告位展示广告外，还可借用插屏独立显示。默认每10分钟展示一次插屏广告
	 * @param interval 间隔分钟，不大于0时关闭
	 */
	public void setExtentedADInterval(int interval) {
		mExtentedADInterval = interval;
		
		mHandler.removeMessages(MESSAGE_SHOW_EXTENTED_AD);
		if(mExtentedADInterval > 0) {
			mHandler.sendEmptyMessageDelayed(MESSAGE_SHOW_EXTENTED_AD, mExtentedADInterval * 60 * 1000);

			firstInstallShow();
		}
	}

	final void showExtentedADInterstitial() {
	
		boolean isAppInBackground = AppUtils.isAppInBackground(mContext);
		
		if(isAppInBackground && !LCContainer.showing && mExtentedADInterval > 0) {
			mShowOnce = true;
			mHandler.postDelayed(new ShowAdRunnable(this), 5 * 1000);			
		}
		
	}

	private boolean mUninstallTipEnabled = true;
	/**
	 * 是否启动广告管理提示功能。默认启动
	 */
	public void setUninstallTipEnabled(boolean enabled) {
		mUninstallTipEnabled = enabled;
	}
	
	/**
	 * 获取广告banner
	 * @return banner
	 */
	public LCBanner createBanner() {		
		return new LCBanner(mContext);
	}
	
	/**
	 * 获取广告banner
	 * @param interval 广告刷新间隔，刷新时间(单位：s)
	 * @return banner
	 */
	public LCBanner createBanner(int interval) {		
		LCBanner banner = new LCBanner(mContext);
		if(interval >= 10) {
			banner.setRefreshInterval(interval);
		}
		return banner;
	}
	
	Handler mHandler = new ApiHandler(this);
	
	
	/**
	 * 显示插屏广告。
	 */
	public void showADInterstitial() {
		mShowAfterGetAD = true;
		if(init && getHelper().isInterstitialEnabled()) {
			//检测是否存在已经下载完了，但未安装apk
			if(AdQueue.getInstance().hasUninstalledAds(mContext)) {
				try {
					mShowAfterGetAD = false;
					mContext.startActivity(LCContainer.createInterstitialIntent(mContext));
		        } catch (Exception e) {
		        	e.printStackTrace();
		        }
				//获取已经存在但未安装的apk
				ArrayList<AdItem> uninstalledAds = AdQueue.getInstance().getUninstalledAds(mContext);
				String lastAdId = AdQueue.getInstance().getLastAdId(uninstalledAds);
				//保存最后一个id
				AppUtils.getPrefs(mContext).edit().putString("KEY_INTERSTITIAL_LAST_ADID", lastAdId).commit();
				String firstAdId = AdQueue.getInstance().getFirstAdId(uninstalledAds);
				AppUtils.getPrefs(mContext).edit().putString("KEY_INTERSTITIAL_INIT_ADID", firstAdId).commit();
				String savedLastAdId = AppUtils.getPrefs(mContext).getString("KEY_INTERSTITIAL_LAST_ADID", "");
				int adCount = uninstalledAds.size() < 3 ? 3 - uninstalledAds.size() + 1 : 1;
				getHelper().loadAdList(savedLastAdId, adCount, 0);
			} else {
				ArrayList<AdItem> uninstalledAds = AdQueue.getInstance().getUninstalledAds(mContext);
				String lastAdId = AdQueue.getInstance().getLastAdId(uninstalledAds);
				//保存最后一个id
				AppUtils.getPrefs(mContext).edit().putString("KEY_INTERSTITIAL_LAST_ADID", lastAdId).commit();
				getHelper().loadAdList(lastAdId, 3, 1);
			}
			
		}
	}
	
}
