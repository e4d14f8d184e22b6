/*
 * Parses the H5 config reply and, only when status is success, stores h5url and h5open into the
 * AdManager that openH5 reads.
 */
package com.ixdatro;

import com.ad.request.TextCallback;
import com.ads.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class H5ConfigCallback implements TextCallback {
	final AdManager helper;
	H5ConfigCallback(AdManager helper) {
		this.helper = helper;
	}

	public void onResponse(String response) {
		if (response != null) {
			try {
				Logger.log(AdManager.TAG, response);
				JSONObject json = new JSONObject(response);
				// getString throws when status is missing, and the catch then leaves the fields
				// unchanged.
				if ("success".equalsIgnoreCase(json.getString("status"))) {
					helper.h5Url = json.optString("h5url");
					// h5open must be the number 1; a missing value reads as 0 and keeps the page
					// closed.
					helper.h5Open = json.optInt("h5open") == 1;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public void onCancelled() {
	}
}
