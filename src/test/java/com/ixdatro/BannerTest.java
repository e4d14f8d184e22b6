/*
 * Shows an LCBanner inside a bare activity and follows two ads from AdServer through it. Ad 201's
 * tap leads to an ACTION_VIEW activity start. After the banner's next turn, ad 202's tap opens an
 * LCContainer whose WebView loads the ad's show URL. showNext keeps the order the checks depend
 * on: it waits for the wanted ad, lets 300 ms of looper time pass, then waits for the banner to be
 * visible with that ad's click text.
 */
package com.ixdatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Waits;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

	@Test
	public void showsTheBannerPictureAndClickTextAndItsTapDownloadsTheAppOrOpensTheShowUrl() {
		Api api = Kit.start();
		Application app = RuntimeEnvironment.getApplication();
		LCBanner banner = api.createBanner(15);
		Robolectric.buildActivity(Activity.class).setup().get().setContentView(banner);
		showNext(banner, "201");
		assertEquals("Install", banner.titleView.getText().toString());
		assertNotNull(banner.bannerImage.getDrawable());
		// The banner's first child takes the tap. The wait only peeks, so the ACTION_VIEW intent
		// stays queued for the assertion to take.
		banner.getChildAt(0).performClick();
		Waits.until(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());

		// Moving the main looper's clock 15 seconds brings the banner to its next ad, which
		// showNext then expects to be 202.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		showNext(banner, "202");
		banner.getChildAt(0).performClick();
		// The tap on ad 202 starts a container activity, which is opened here so its WebView can
		// be searched for.
		LCContainer web = Kit.open(shadowOf(app).getNextStartedActivity());
		WebView webView = Kit.find(web.getWindow().getDecorView(), WebView.class);
		assertEquals(banner.ad.getShowUrl(), shadowOf(webView).getLastLoadedUrl());
	}

	private static void showNext(LCBanner banner, String adId) {
		Waits.until(() -> banner.ad != null && adId.equals(banner.ad.getAdId()));
		// Advances the looper clock 300 ms, because Waits.until only runs tasks that are already
		// due and never moves the clock.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		Waits.until(() -> banner.getVisibility() == View.VISIBLE && banner.titleView.getText().length() > 0
				&& banner.ad.getClickText().equals(banner.titleView.getText().toString()));
	}
}
