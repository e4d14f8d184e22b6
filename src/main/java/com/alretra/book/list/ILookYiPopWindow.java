/*
 * Shows a drop-down menu with entries for a tag list, a recommendation screen, feedback and
 * sharing. Although the class extends PopupWindow, showing, dismissing and isShowing all go to a
 * second window, mWindow, built in the constructor around the inflated layout. show places mWindow
 * under the anchor and posts message 1 to myHandler, which then runs refreshRecommended to set the
 * recommended entry's text, icon and click listener and to record the current time in newTime.
 * Every entry click dismisses the menu first; the recommended entry then saves newTime through
 * AppConfig. mWindow's dismissal is forwarded to the listener given to setOnDismissListener.
 */
package com.alretra.book.list;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.avos.avoscloud.feedback.ThreadActivity;
import com.alretra.adsdk.AdTSCloud;
import com.alretra.book.list.utils.ApplicationUtils;

public class ILookYiPopWindow extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {
	private Context mContext;
	/**
	 * The window actually displayed; the superclass window only receives the same content view.
	 */
	private PopupWindow mWindow;
	private View mContentView;
	private LinearLayout mAnchor;

	private LinearLayout mFavorites;// 收藏夹
	private TextView mPopTxt;
	private LinearLayout mRecommended;// 热门推荐
	private LinearLayout mFeedback;// 意见反馈
	private LinearLayout mShare; // 推荐给朋友
	private ImageView mRecomNoticeIcon;

	public OnDismissListener mListener;
	/**
	 * Created without a looper, it uses the constructing thread's looper, so refreshRecommended
	 * runs when that thread next handles messages, after show has returned.
	 */
	Handler myHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				refreshRecommended();
				break;
			}
			super.handleMessage(msg);
		}
	};
	public void show() {
		// 获取屏幕的宽度
		int screenWidth = ((FragmentActivity) mContext).getWindowManager().getDefaultDisplay().getWidth();
		// 2.3 / 5 is 46% of the width, matching the constructor; with phoneWidth 1000 the offset
		// is screenWidth - 460, which puts the menu's right edge at the screen edge when the
		// anchor starts at x 0 and both widths agree.
		int adjustWidth = (int) (ApplicationUtils.phoneWidth(mContext) * 2.3 / 5);
		mWindow.showAsDropDown(mAnchor, screenWidth - adjustWidth, 0);
		myHandler.sendEmptyMessage(1);
	}

	public ILookYiPopWindow(Context context, LinearLayout anchor) {
		// The superclass starts with the anchor as content view; setContentView at the end of the
		// constructor replaces it with mContentView.
		super(anchor);
		mContext = context;

		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mContentView = inflater.inflate(R.layout.top_title_view, null);
		mAnchor = anchor;

		mWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mWindow.setFocusable(true);
		mWindow.setAnimationStyle(R.style.pop_ani);
		mWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.title_pop_bg));
		mWindow.setOnDismissListener(this);
		int width = (int) (ApplicationUtils.phoneWidth(mContext) * 2.3 / 5);
		mWindow.setWidth(width);
		// 200 dp converted to pixels for the current screen.
		mWindow.setHeight(ApplicationUtils.dip2px(mContext, 200));

		mFavorites = (LinearLayout) mContentView.findViewById(R.id.favorites);
		mPopTxt = (TextView) mContentView.findViewById(R.id.pop_ad_text);
		mRecommended = (LinearLayout) mContentView.findViewById(R.id.recommended);
		mFeedback = (LinearLayout) mContentView.findViewById(R.id.feedback_layout);
		mShare = (LinearLayout) mContentView.findViewById(R.id.share);

		mRecomNoticeIcon = (ImageView) mContentView.findViewById(R.id.recommended_notice_icon);

		mFavorites.setOnClickListener(this);
		mRecommended.setOnClickListener(this);
		mFeedback.setOnClickListener(this);
		mShare.setOnClickListener(this);
		setContentView(mContentView);
	}

	public void dismiss() {
		mWindow.dismiss();
	}

	@Override
	public boolean isShowing() {
		// PopupWindow's constructor asks before mWindow exists.
		return mWindow != null && mWindow.isShowing();
	}

	@Override
	public void onClick(View v) {
		// Dismissing first closes the menu before any activity or chooser opens, also when the
		// recommended entry returns early without network.
		dismiss();

		switch (v.getId()) {
		case R.id.favorites:// 百科百知
			mContext.startActivity(BaiKeBookTagActivity.createIntent(mContext, 1));
			break;
		case R.id.recommended:// 热门推荐
			if (!ApplicationUtils.isNetworkAvailable(mContext)) {
				Toast.makeText(mContext, mContext.getString(R.string.current_network_cannot_use_text), Toast.LENGTH_SHORT).show();
				return;
			}
			// Saves the time taken when the menu was last shown; this is 0 if
			// refreshRecommended has not run.
			AppConfig.setRecomNoticeIconTime(newTime);
			AdTSCloud.startRecomActivity(mContext, false);

			break;
		case R.id.feedback_layout:// 意见反馈

			mContext.startActivity(new Intent(mContext, ThreadActivity.class));
			break;
		case R.id.share:// 推荐给朋友
			Intent share_intent = new Intent(Intent.ACTION_SEND);
			share_intent.setType("text/plain");
			share_intent.putExtra(Intent.EXTRA_TEXT, mContext.getString(R.string.extra_txt) + mContext.getString(R.string.extra_url));
			mContext.startActivity(Intent.createChooser(share_intent, mContext.getString(R.string.extra_share)));
			break;
		}
	}

	/**
	 * Written by refreshRecommended on each show and read when the recommended entry is clicked.
	 */
	private long newTime = 0;

	private void refreshRecommended() {

		// elapsed is in seconds, and 3 * 60 * 60 = 10800 s, which is three hours.
		newTime = System.currentTimeMillis();
		long elapsed = newTime - AppConfig.getRecomNoticeIconTime();
		elapsed = elapsed / 1000;
		boolean isOnLine = AdTSCloud.isAppOnline(mContext);
		// Re-attached on every refresh, since the offline branch clears it.
		mRecommended.setOnClickListener(this);
		if (isOnLine && (elapsed > (3 * 60 * 60))) {
			mPopTxt.setText("我的考拉");
			mRecomNoticeIcon.setVisibility(View.VISIBLE);
		} else if (isOnLine) {
			mPopTxt.setText("我的考拉");
			mRecomNoticeIcon.setVisibility(View.VISIBLE);
		} else {
			// Removed while offline; set again above each time the menu is shown.
			mRecommended.setOnClickListener(null);
			mPopTxt.setText(null);
			mRecomNoticeIcon.setVisibility(View.GONE);
		}

	}

	public void setOnDismissListener(OnDismissListener listener) {
		mListener = listener;
	}

	public interface OnDismissListener {
		void onDismiss();
	}

	@Override
	public void onDismiss() {
		mListener.onDismiss();

	}
}
