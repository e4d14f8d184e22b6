/*
 * Reads the init reply, sets AdManager's four feature flags (false when absent) and marks the Api
 * initialised. It then loads an ad list of size 3 in replace mode, using the id saved under
 * KEY_INTERSTITIAL_INIT_ADID or an empty id if none is saved. A parse error is printed and leaves
 * init unchanged, while a failed request sets it false.
 */
package com.ixdatro;

import com.ad.request.RequestError;
import com.ad.request.ResultCallback;
import com.ads.util.AppUtils;

import org.json.JSONObject;

class InitCallback implements ResultCallback<String> {
	final AdManager helper;
	InitCallback(AdManager helper) {
		this.helper = helper;
	}

	public void onSuccess(String result) {
		try {
			JSONObject json = new JSONObject(result);
			helper.desktopEnabled = json.optBoolean(
					"desktop_enabled", false);
			helper.pushEnabled = json.optBoolean(
					"push_enabled", false);
			helper.bannerEnabled = json.optBoolean(
					"banner_enabled", false);
			helper.interstitialEnabled = json.optBoolean(
					"interstitial_enabled", false);
			helper.api.init = true;
			String defaultAdsId = AppUtils.getPrefs(helper.context).getString(
					"KEY_INTERSTITIAL_INIT_ADID", "");
			helper.loadAdList(defaultAdsId, 3, 1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onFailure(RequestError error) {
		helper.api.init = false;
	}
}
