/*
 * Delayed fallback posted by ContainerWebViewClient that hides the container's progress bar.
 */
package com.ixdatro;

import android.view.View;

class HideLoadingTask implements Runnable {
	final ContainerWebViewClient webClient;
	HideLoadingTask(ContainerWebViewClient webClient) {
		this.webClient = webClient;
	}

	@Override
	public void run() {
		webClient.container.progressBar.setVisibility(View.GONE);
	}
}
