/*
 * Requests the ad's picture through ImageLoader with the shared image options; BannerImageListener
 * receives the result and updates the same banner.
 */
package com.ixdatro;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ads.TipSettings;
import com.ad.model.AdItem;

class BannerLoadTask implements Runnable {
	final LCBanner banner;
	final AdItem ad;

	BannerLoadTask(LCBanner banner, AdItem ad) {
		this.banner = banner;
		this.ad = ad;
	}

	@Override
	public void run() {
		ImageLoader.getInstance().loadImage(
				ad.getPicUrl(), TipSettings.getImageOptions(),
				new BannerImageListener(this));
	}
}
