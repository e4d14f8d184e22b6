/*
 * WebView client for the container's page that hides the progress bar when a page finishes. As a
 * fallback, each page start also schedules HideLoadingTask ten seconds later, so the bar goes away
 * even if finishing is never reported. The other callbacks keep the default WebView behaviour.
 */
package com.ixdatro;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ContainerWebViewClient extends WebViewClient {
	final LCContainer container; 
	ContainerWebViewClient(LCContainer container) {
		this.container = container;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Every page start posts another delayed task; hiding a bar that is already hidden changes
		// nothing.
		container.progressBar.postDelayed(new HideLoadingTask(this), 10000);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		container.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadResource(WebView view, String url) {
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return super.shouldOverrideUrlLoading(view, url);
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}
	
	public void doUpdateVisitedHistory(WebView view, String url,
            boolean isReload) {
		if (url.regionMatches(true, 0, "about:", 0, 6)) {
        }
	}
	
	@Override
	public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        // Returning false lets the WebView handle every key event itself.
        return false;
    }
}
