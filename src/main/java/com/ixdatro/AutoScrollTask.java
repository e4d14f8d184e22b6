/*
 * Moves the banner's pager forward one page and posts the banner's switchTask again after
 * turningDelay, so scrolling repeats only while turning stays true.
 */
package com.ixdatro;

class AutoScrollTask implements Runnable{
	final ConvenientBanner banner;
	AutoScrollTask(ConvenientBanner banner) {
		this.banner = banner;
	}

	@Override
	public void run() {
		if (banner.viewPager != null && banner.turning) {
			int page = banner.viewPager.getCurrentItem() + 1;
			banner.viewPager.setCurrentItem(page);
			banner.postDelayed(banner.switchTask, banner.turningDelay);
		}
	}
}
