/*
 * Home screen with ten category tiles; a tap reads the tile's view tag and opens
 * BaiKeBookTagActivity for that tag. onCreate may start the splash screen and write the database
 * file, wires the top bar's action button to toggle a popup, and checks the app version once after
 * an update flag. It also schedules an interstitial ad, throttled by an "AD_TIME" timestamp in the
 * settings preferences that the handler writes just before showing the ad.
 */
package com.alretra.book.list;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;

import com.avos.avoscloud.AVAnalytics;
import com.ixdatro.Api;
import com.alretra.adsdk.AdTSCloud;
import com.alretra.book.list.ILookYiPopWindow.OnDismissListener;
import com.alretra.book.list.db.util.FileUtil;
import com.alretra.book.list.utils.ApplicationUtils;

public class BookListMainActivity extends FragmentActivity implements OnClickListener, OnDismissListener {

	private Context mContext;
	private TopBarView mTopBarView;
	private ILookYiPopWindow mPopwindow;
	private LinearLayout mLayout1, mLayout2, mLayout3, mLayout4, mLayout5, mLayout6, mLayout7, mLayout8, mLayout9, mLayout10 ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// While SplashActivity.isStart is set, the splash screen starts over this one, and the
		// database file is written only when FileUtil reports it missing.
		if(SplashActivity.isStart){
			startActivity(SplashActivity.createIntent(App.getContext()));
			if(!FileUtil.checkDBFileExists()){
				FileUtil.writeDBFileToSD(App.getContext());
			}
		}
		setContentView(R.layout.baike_main_activity);
		mContext = this;

		mTopBarView = (TopBarView) findViewById(R.id.mtop_bar_view);
		mPopwindow = new ILookYiPopWindow(mContext, mTopBarView);
		mPopwindow.setOnDismissListener(this);

		mLayout1 = (LinearLayout) findViewById(R.id.layout_1);
		mLayout2 = (LinearLayout) findViewById(R.id.layout_2);
		mLayout3 = (LinearLayout) findViewById(R.id.layout_3);
		mLayout4 = (LinearLayout) findViewById(R.id.layout_4);
		mLayout5 = (LinearLayout) findViewById(R.id.layout_5);
		mLayout6 = (LinearLayout) findViewById(R.id.layout_6);
		mLayout7 = (LinearLayout) findViewById(R.id.layout_7);
		mLayout8 = (LinearLayout) findViewById(R.id.layout_8);
		mLayout9 = (LinearLayout) findViewById(R.id.layout_9);
		mLayout10 = (LinearLayout) findViewById(R.id.layout_10);

		mLayout1.setOnClickListener(this);
		mLayout2.setOnClickListener(this);
		mLayout3.setOnClickListener(this);
		mLayout4.setOnClickListener(this);
		mLayout5.setOnClickListener(this);
		mLayout6.setOnClickListener(this);
		mLayout7.setOnClickListener(this);
		mLayout8.setOnClickListener(this);
		mLayout9.setOnClickListener(this);
		mLayout10.setOnClickListener(this);

		mTopBarView.setTitle("百科全书");
		mTopBarView.setActionButton(R.drawable.add_icon_nor, new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mPopwindow.isShowing()) {
					mPopwindow.dismiss();
				} else {
					AVAnalytics.onEvent(mContext, "RightIconBtn_onclick");
					mPopwindow.show();
				}
			}
		});

		if(SplashActivity.isUpdate){
			// The flag is cleared before the check, so the version check runs at most once per
			// setting of the flag, even if this activity is recreated.
			SplashActivity.isUpdate = false;
			AdTSCloud.checkAppVersion(mContext);
		}

		// Kept in a field so the handler later saves this same creation time as AD_TIME.
		newTime = System.currentTimeMillis();

		long oldTime = ApplicationUtils.getSettingPreferences().getLong("AD_TIME", 0);

		// Seconds since the last interstitial; for example, 700000 ms elapsed gives elapsedSeconds = 700, which
		// passes the 600 s gate.
		int elapsedSeconds = (int) ((newTime - oldTime) / 1000);

		// With no stored time, the ad is scheduled after 8 s. Otherwise it waits for 600 s since
		// the last one, then shows after 10 s. For example, 300 s elapsed schedules nothing.
		if (oldTime <= 0) {
			handler.sendEmptyMessageDelayed(1, 8000);
		} else if (elapsedSeconds >= 600) {// 大于10分钟在显示
			handler.sendEmptyMessageDelayed(1, 10000);
		}
	}

	long newTime = 0;
	
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				
				// The saved time is this activity's creation time, not the moment the ad appears,
				// so the next 600 s window counts from onCreate.
				ApplicationUtils.getSettingPreferences().edit().putLong("AD_TIME", newTime).commit();
				Api.get().showADInterstitial();
			}

			super.handleMessage(msg);
		}
		
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		AVAnalytics.onEvent(mContext, "BKQS_onResume");
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing message 1 stops a pending ad from showing, and AD_TIME from being written,
		// after the activity is gone.
		handler.removeMessages(1);
		if (mPopwindow != null) {
			// Dismissed here so the popup's window does not outlive the activity.
			mPopwindow.dismiss();
			mPopwindow = null;
		}
		
		AVAnalytics.onEvent(mContext, "BKQS_onDestroy");
	}
	
	@Override
	public void onDismiss() {
	}



	@Override
	public void onClick(View v) {
		// Taps on other ids leave tag null, and BaiKeBookTagActivity then loads no tag list and
		// sets no title.
		String tag = null;
		switch (v.getId()) {
		case R.id.layout_1:
			 // The cast needs each tile's view tag to be a String; values "1" to "10" also pick a
			 // matching title in BaiKeBookTagActivity.
			 tag =(String)mLayout1.getTag();
			break;

		case R.id.layout_2:
			 tag =(String)mLayout2.getTag();
			break;
		case R.id.layout_3:
			 tag =(String)mLayout3.getTag();
			break;
		case R.id.layout_4:
			 tag =(String)mLayout4.getTag();
			break;
		case R.id.layout_5:
			 tag =(String)mLayout5.getTag();
			break;
		case R.id.layout_6:
			 tag =(String)mLayout6.getTag();
			break;
		case R.id.layout_7:
			 tag =(String)mLayout7.getTag();
			break;
		case R.id.layout_8:
			 tag =(String)mLayout8.getTag();
			break;
		case R.id.layout_9:
			 tag =(String)mLayout9.getTag();
			break;
		case R.id.layout_10:
			 tag =(String)mLayout10.getTag();
			break;

		default:
			break;
		}
		
		startActivity(BaiKeBookTagActivity.createIntent(mContext,tag));
	}

}
