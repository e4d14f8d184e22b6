/*
 * Wraps the loop pager's user listener so that it sees real page positions instead of the
 * adapter's looped ones.
 */
package com.ixdatro;

import android.support.v4.view.ViewPager;

class LoopPageChangeListener implements ViewPager.OnPageChangeListener {
	final CBLoopViewPager pager ;
	/**
	 * Starts at -1 so the first selection always reaches the listener.
	 */
	private float lastPosition;

	LoopPageChangeListener(CBLoopViewPager pager) {
		this.pager = pager;
		lastPosition = -1;
	}

	public void onPageScrollStateChanged(int state) {
		if (pager.onPageChangeListener != null) {
			pager.onPageChangeListener.onPageScrollStateChanged(state);
		}
	}

	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		if (pager.onPageChangeListener != null) {
			// On the last real page the offset is not passed on. Past halfway it reports page 0,
			// otherwise the last page with zero offset; with 4 real pages, position 3 at offset
			// 0.7 reports 0.
			if (position != pager.adapter.getRealCount() - 1){
				pager.onPageChangeListener.onPageScrolled(position, positionOffset,
						positionOffsetPixels);
			}else{
				if (positionOffset > 0.5) {
					pager.onPageChangeListener.onPageScrolled(0, 0f,
							0);
				}else{
					pager.onPageChangeListener.onPageScrolled(position , 0f,
							0);
				}
			}
		}
	}

	public void onPageSelected(int position) {
		int newPosition = pager.adapter.toRealPosition(position);
		// Repeated selections that map to the same real page are dropped.
		if (lastPosition != newPosition) {
			lastPosition = newPosition;
			if (pager.onPageChangeListener != null) {
				pager.onPageChangeListener.onPageSelected(newPosition);
			}
		}
	}
}
