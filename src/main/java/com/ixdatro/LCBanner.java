package com.ixdatro;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ad.request.AdApi;
import com.ads.TipSettings;
import com.ads.util.AppUtils;
import com.ad.model.AdItem;

public class LCBanner extends RelativeLayout implements Handler.Callback, View.OnClickListener {

	private Handler handler;
	private static final int MESSAGE_LOAD_BITMAP = 1;
	private static final int MESSAGE_REFRESH = 2;

	// UI
	ImageView backgroundImage;
	RelativeLayout contentLayout;
	ImageView bannerImage;
	private RelativeLayout clickLayout;
	TextView titleView;
	private ImageView closeButton;
	private int refreshInterval = 30 * 1000;
	
	AdItem ad;
	String lastBannerId = "";
	private boolean reportEnabled = true;

	private Api api = Api.get();
	

	protected LCBanner(Context context) {

		super(context);
		
		lastBannerId = AppUtils.getPrefs(getContext()).getString("banner_last_id", "");
		
		setVisibility(View.GONE);

		initViews();

		handler = new Handler(this);
	}
	

	public void setRefreshInterval(int seconds) {
		refreshInterval = seconds * 1000;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		handler.sendEmptyMessage(MESSAGE_REFRESH);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		handler.removeMessages(MESSAGE_REFRESH);
		handler.removeMessages(MESSAGE_LOAD_BITMAP);
	}

	final void rotateAd() {
		if(null != ad) {
			String packageName = ad.getPackageName();
			boolean installed = AppUtils.isInstalled(getContext(), packageName);
			if(!installed) {
				AdItem tmp = ad;
				slideOut();
				handler.postDelayed(new BannerLoadTask(this, tmp), 300);
			}
		}
	}

	private void slideOut() {
		Animation anim = AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_out_right);
		anim.setDuration(400);
		contentLayout.startAnimation(anim);
		anim.setAnimationListener(new BannerAnimationListener(this));
	}
	
	final void slideIn() {
		Animation anim = AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_in_left);
		anim.setDuration(400);
		contentLayout.startAnimation(anim);
	}
	
	private void initViews() {
		// 广告展示窗口
		clickLayout = new RelativeLayout(getContext());
		clickLayout.setOnClickListener(this);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getContext(), 50));
		addView(clickLayout, layoutParams);

		// 背景显示
		backgroundImage = new ImageView(getContext());
		backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
		RelativeLayout.LayoutParams backgroundParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		clickLayout.addView(backgroundImage, backgroundParams);

		contentLayout = new RelativeLayout(getContext());
		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
				AppUtils.dpToPx(getContext(), 360), AppUtils.dpToPx(getContext(), 50));
		contentParams.addRule(CENTER_IN_PARENT, 1);
		clickLayout.addView(contentLayout, contentParams);

		// 显示logo或者大图。最大360*50
		RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
				AppUtils.dpToPx(getContext(), 360), AppUtils.dpToPx(getContext(), 50));
		imageParams.addRule(CENTER_IN_PARENT, 1);
		bannerImage = new ImageView(getContext());
		bannerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		contentLayout.addView(bannerImage, imageParams);

		titleView = new TextView(getContext());
		titleView.setSingleLine(true);
		titleView.setVisibility(View.VISIBLE);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		titleView.setTextColor(Color.WHITE);
		int h = AppUtils.dpToPx(getContext(), 6.0F);
		int v = AppUtils.dpToPx(getContext(), 2.0F);
		titleView.setPadding(h, v, h, v);
		titleView.setBackgroundColor(Color.parseColor("#80000000"));
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_BOTTOM, 1);
		contentLayout.addView(titleView, params);

		// 关闭按钮
		closeButton = new ImageView(getContext());
		// 设置点击事件
		closeButton.setOnClickListener(this);
		closeButton
				.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
		int length = AppUtils.dpToPx(getContext(), 28.0F);
		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
				length, length);
		closeParams.addRule(ALIGN_PARENT_TOP, 1);
		closeParams.addRule(ALIGN_PARENT_RIGHT, 1);
		contentLayout.addView(closeButton, closeParams);

	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MESSAGE_LOAD_BITMAP:
			if (!AppUtils.isAppInBackground(getContext())) {
				loadAd(lastBannerId, 1, 0);
			}
			handler.sendEmptyMessageDelayed(MESSAGE_LOAD_BITMAP, refreshInterval);
			break;
		case MESSAGE_REFRESH:
			 
			if (!Api.get().init) {
				handler.sendEmptyMessageDelayed(MESSAGE_REFRESH, 500);
			} else {
				if (Api.get().getHelper().isBannerEnabled()) {
					loadAd(lastBannerId, 1, 1);
					handler.sendEmptyMessageDelayed(MESSAGE_LOAD_BITMAP, refreshInterval);
				}
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		if (v == clickLayout) {
			handleAdClick(true);
		} else if (v == closeButton) {
			setVisibility(View.GONE);
			if(reportEnabled && TipSettings.shouldShowFirstCloseTip(getContext())) {
				reportEnabled = false;
				handleAdClick(false);
			}
			handler.removeMessages(MESSAGE_LOAD_BITMAP);
		}
	}

	private void handleAdClick(boolean showToast) {
		if(null != ad) {
			
			if (!TextUtils.isEmpty(ad.getAppUrl()) && !AppUtils.isInstalled(getContext(), ad.getPackageName())) {
				if(api.getHelper().isDownloaded(ad)) {
					String filePath = api.getHelper().getApkPath(ad);
					AppUtils.installApk(getContext(), filePath);
				} else if(api.getHelper().isDownloading(ad)) {
					if(showToast) {
						Toast.makeText(getContext(), "下载中...请稍候", Toast.LENGTH_SHORT).show();
					}
					api.getHelper().startDownload(ad, true);
				} else {
					if(showToast) {
						Toast.makeText(getContext(), "开始下载", Toast.LENGTH_SHORT).show();
					}
					api.getHelper().startDownload(ad, true);
				}
				TipSettings.setFirstCloseTipTime(getContext(), System.currentTimeMillis());
			} else if(!TextUtils.isEmpty(ad.getShowUrl())){
				try {
					getContext().startActivity(LCContainer.createShowIntent(getContext(), ad));
					TipSettings.setFirstCloseTipTime(getContext(), System.currentTimeMillis());
		        } catch (Exception e) {
		        	e.printStackTrace();
		        }
			}
		}
		
	}

	private void loadAd(String adId, int count, final int type) {
		AdApi.loadAdList(getContext(), Api.get().getHelper().getAppId(), adId, 2, count, new BannerAdCallback(this, type));
	}
	
}
