/*
 * Wraps a looping pager of ad pages in a frame with a fixed height of 240 dp converted to pixels,
 * and schedules automatic page switching through one shared task posted on this view.
 */
package com.ixdatro;

import android.content.Context;
import android.widget.FrameLayout;

import com.ad.model.AdItem;
import com.ads.util.AppUtils;
import com.ui.holder.HolderCreator;

import java.util.List;

class ConvenientBanner extends FrameLayout {
	CBLoopViewPager viewPager;
	boolean turning;
	long turningDelay;
	final AutoScrollTask switchTask = new AutoScrollTask(this);

	ConvenientBanner(Context context, HolderCreator creator, List<AdItem> ads) {
		super(context);
		viewPager = new CBLoopViewPager(context, new CBLoopViewPager.LoopAdapter(creator, ads));
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, AppUtils.dpToPx(context, 240)));
	}

	/**
	 * The delay and the turning flag are stored on the banner before switchTask is posted, and the
	 * first switch is due delay milliseconds later.
	 */
	void startTurning(long delay) {
		turningDelay = delay;
		turning = true;
		postDelayed(switchTask, delay);
	}
}
