/*
 * Runnable that shows the interstitial through the given Api when run.
 */
package com.ixdatro;

class ShowAdRunnable implements Runnable {
	final Api api;
	ShowAdRunnable(Api api) {
		this.api = api;
	}

	@Override
	public void run() {
		api.showADInterstitial();
	}
}
