package com.ixdatro;

import com.a.b.e_2;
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
		e_2.a().a(
				ad.getPicUrl(), TipSettings.getClient(),
				new BannerImageListener(this));
	}
}
