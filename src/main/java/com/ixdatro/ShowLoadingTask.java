/*
 * Makes the container's loading view visible when run.
 */
package com.ixdatro;

import android.view.View;

class ShowLoadingTask implements Runnable {
	final LCContainer container;
	ShowLoadingTask(LCContainer container) {
		this.container = container;
	}

	@Override
	public void run() {
		container.loadingView.setVisibility(View.VISIBLE);
	}
}
