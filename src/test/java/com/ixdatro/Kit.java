/*
 * Helpers shared by the ixdatro tests. start returns the kit's Api once Waits.until sees it
 * initialised, with uninstalled ads queued and an H5 URL known. open runs an intent through a full
 * Robolectric activity setup, and find searches a view tree.
 */
package com.ixdatro;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.ads.store.AdQueue;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testsupport.Waits;

/** Starts the ad server stand-in and the ad kit (its ads arrived), and opens the kit's screens. */
final class Kit {

	static Api start() {
		Context context = RuntimeEnvironment.getApplication();
		Api api = Api.get();
		// All three conditions come true on other threads or in posted tasks, so they are polled.
		// Every test that calls this relies on the ads and h5Url being present.
		Waits.until(() -> api.init && AdQueue.getInstance().hasUninstalledAds(context) && api.getHelper().h5Url != null);
		return api;
	}

	static LCContainer open(Intent intent) {
		return Robolectric.buildActivity(LCContainer.class, intent).setup().get();
	}

	/**
	 * Searches depth first, children in index order, and returns the first match. The root itself
	 * counts if it matches, a view that is not a ViewGroup only checks itself, and null means
	 * nothing matched.
	 */
	static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
