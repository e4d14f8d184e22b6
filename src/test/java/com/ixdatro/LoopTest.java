/*
 * Downloads every stored ad first, then moves the main looper's clock one minute at a time to
 * check what each turn of the kit's loop produces. The first minute must bring a notification
 * titled Star Notes, a Star Notes shortcut broadcast, and an install prompt for Word Puzzle inside
 * an LCContainer. The second minute must add the shortcut once more, but no new notification and
 * no activity start.
 */
package com.ixdatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.ad.model.AdItem;
import com.ads.store.AdDatabaseManager;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import testsupport.Waits;

@RunWith(RobolectricTestRunner.class)
public class LoopTest {

	@Test
	public void everyMinuteItNotifiesAddsAShortcutAndPromptsToInstallWithinTheTipIntervals() {
		Api api = Kit.start();
		Application app = RuntimeEnvironment.getApplication();
		List<AdItem> ads = AdDatabaseManager.getInstance().getAllAds();
		ads.forEach(ad -> api.getHelper().startDownload(ad, false));
		// Downloads finish on real threads, so the test polls until the helper reports every ad as
		// downloaded.
		Waits.until(() -> ads.stream().allMatch(api.getHelper()::isDownloaded));
		NotificationManager notifications = app.getSystemService(NotificationManager.class);

		// A full minute of looper time lets one turn of the loop run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals("Star Notes", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle());
		Waits.until(() -> shortcuts(app) == 1);
		Kit.open(shadowOf(app).getNextStartedActivity());
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Word Puzzle", shadowOf(prompt).getTitle().toString());
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the posted starts that follow the click, so both are recorded before they
		// are read.
		shadowOf(Looper.getMainLooper()).idle();
		// latest first: the H5 page that closing hands on to, then the install
		assertEquals(3, shadowOf(app).getNextStartedActivity().getIntExtra("type", 0));
		assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		// The count staying at 1 means the second minute posted no additional notification.
		assertEquals(1, shadowOf(notifications).getAllNotifications().size());
		// No started activity means no second install prompt in this minute.
		assertNull(shadowOf(app).getNextStartedActivity());
		Waits.until(() -> shortcuts(app) == 2);
	}

	/**
	 * Counts every recorded broadcast carrying the Star Notes shortcut name. The broadcast list
	 * keeps every send, so the count reads 1 after the first minute and 2 after the second.
	 */
	private static long shortcuts(Application app) {
		return shadowOf(app).getBroadcastIntents().stream()
				.filter(i -> "Star Notes".equals(i.getStringExtra(Intent.EXTRA_SHORTCUT_NAME))).count();
	}
}
