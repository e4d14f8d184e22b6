/*
 * Handles the banner's ad list by storing it in AdMemoryCache, replacing for type 1 and appending
 * otherwise. The first ad becomes the banner's current ad, its id is saved under banner_last_id in
 * prefs, and the banner is asked to rotate.
 */
package com.ixdatro;

import com.ads.store.AdMemoryCache;
import com.ad.model.AdItem;
import com.ad.request.RequestError;
import com.ad.request.ResultCallback;
import com.ads.util.AppUtils;

import java.util.ArrayList;

class BannerAdCallback implements ResultCallback<ArrayList<AdItem>> {
	final LCBanner banner;
	final int type;

	BannerAdCallback(LCBanner banner, int type) {
		this.banner = banner;
		this.type = type;
	}

	public void onSuccess(ArrayList<AdItem> result) {
		try {
			if (type == 1) {
				AdMemoryCache.getInstance().replaceAll(result);
			} else {
				AdMemoryCache.getInstance().addAds(result);
			}
			if (result != null && !result.isEmpty()) {
				banner.ad = result.get(0);
				banner.lastBannerId = banner.ad.getAdId();
				// commit writes synchronously, so the id is stored before rotateAd runs.
				AppUtils.getPrefs(banner.getContext()).edit()
						.putString("banner_last_id", banner.lastBannerId)
						.commit();
				banner.rotateAd();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onFailure(RequestError result) {
	}
}
