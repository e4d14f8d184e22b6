package com.alretra.adsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web screen for one URL; links open inside it.
 */
public class AdBrowser extends Activity {
	private static final String EXTRA_URL = "url";

	/**
	 * newTask adds FLAG_ACTIVITY_NEW_TASK, which a caller starting it from a non-Activity context
	 * needs.
	 */
	public static Intent createIntent(Context context, String url, boolean newTask) {
		Intent intent = new Intent(context, AdBrowser.class);
		intent.putExtra(EXTRA_URL, url);
		if (newTask) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
	}
}
