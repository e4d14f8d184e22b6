/*
 * Follows the interstitial from opening to closing. After its extra ad request it starts
 * LCContainer, whose dialog pages through three ads in a loop, one every 3 seconds of looper time.
 * The negative button finishes the container, LCContainer.showing turns false once the activity is
 * destroyed, and a new container starts whose WebView loads the helper's h5Url with the loading
 * view visible. Opening the first intent again and pressing back on its dialog then finishes that
 * second container.
 */
package com.ixdatro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.ads.store.AdDatabaseManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import testsupport.Waits;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

	@Test
	public void showsThreeAdsTurningInALoopAndClosingItOpensTheH5Page() {
		Api api = Kit.start();
		Application app = RuntimeEnvironment.getApplication();
		api.showADInterstitial();
		// the interstitial asks for one more ad: four are known, three are shown
		Waits.until(() -> AdDatabaseManager.getInstance().getAllAds().size() == 4);
		Intent intent = shadowOf(app).getNextStartedActivity();
		// The controller is kept so the activity can later be walked through pause, stop and
		// destroy, which the plain activity Kit.open returns does not allow.
		ActivityController<LCContainer> controller = Robolectric.buildActivity(LCContainer.class, intent).setup();
		assertTrue(LCContainer.showing);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		CBLoopViewPager pager = Kit.find(dialog.getWindow().getDecorView(), CBLoopViewPager.class);
		// getRealCount counts the ads, while the loop pager's own item index runs past it, so each
		// current item is mapped back through toRealPosition.
		assertEquals(3, pager.adapter.getRealCount());
		int[] pages = new int[4];
		for (int i = 0; i < pages.length; i++) {
			pages[i] = pager.adapter.toRealPosition(pager.getCurrentItem());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		}
		// Four samples 3 s apart read 0, 1, 2 and then 0 again, showing that the pager wraps from
		// the last ad back to the first.
		assertArrayEquals(new int[] {0, 1, 2, 0}, pages);

		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(controller.get().isFinishing());
		controller.pause().stop().destroy();
		// showing is static, so it outlives the activity. The test expects it to be false only
		// after destroy.
		assertFalse(LCContainer.showing);
		// Closing with the negative button starts one more activity: the container that loads the
		// H5 page.
		LCContainer web = Kit.open(shadowOf(app).getNextStartedActivity());
		WebView webView = Kit.find(web.getWindow().getDecorView(), WebView.class);
		assertEquals(api.getHelper().h5Url, shadowOf(webView).getLastLoadedUrl());
		assertEquals(View.VISIBLE, web.loadingView.getVisibility());

		// The intent taken earlier is reused for a second container, and this time the dialog is
		// closed with back instead of the button.
		LCContainer second = Kit.open(intent);
		ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(second.isFinishing());
	}
}
