/*
 * Receives an ad list reply and stores it in the shared AdQueue, either replacing or appending by
 * type. It then starts an image preload for each ad and may show the interstitial through the
 * owning AdManager's Api.
 */
package com.ixdatro;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ads.TipSettings;
import com.ads.store.AdQueue;
import com.ad.model.AdItem;
import com.ad.request.RequestError;
import com.ad.request.ResultCallback;

import java.util.ArrayList;

class AdListCallback implements
		ResultCallback<ArrayList<AdItem>> {
	final AdManager helper;
	final int type;

	AdListCallback(AdManager helper, int type) {
		this.helper = helper;
		this.type = type;
	}

	public void onSuccess(ArrayList<AdItem> result) {
		// A null or empty result leaves the queue untouched and skips both the preloads and the
		// interstitial.
		if (result == null) {
			return;
		}
		if (result.isEmpty()) {
			return;
		}
		// Type 1 replaces the queue contents and any other value appends, so the same request can
		// either refresh or extend the stored ads.
		if (type == 1) {
			AdQueue.getInstance().replaceAll(result);
		} else {
			AdQueue.getInstance().addAds(result);
		}
		if (result != null && !result.isEmpty()) {
			for (int i = 0; i < result.size(); i++) {
				AdItem ad = result.get(i);
				// With a null listener the bitmap is only fetched into the loader's caches, so
				// later loads of the same URL can find it ready.
				ImageLoader.getInstance()
						.loadImage(ad.getPicUrl(), TipSettings.getImageOptions(),
								null);
			}
		}
		if (helper.api.mShowAfterGetAD) {
		helper.api.showADInterstitial();
		}
	}

	public void onFailure(RequestError result) {
	}
}
