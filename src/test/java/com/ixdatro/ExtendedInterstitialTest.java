/*
 * Marks the app's own process as cached (in the background), then moves the main looper's clock to
 * check when an activity with the int extra type 1 is started. One must start within 10 seconds of
 * the kit's start, which also sets the isFirstInstallShow preference to false. None may start in
 * the next 4 minutes, and one must start in each of the two following 5-minute steps.
 */
package com.ixdatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.os.Looper;

import com.ads.util.AppUtils;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExtendedInterstitialTest {

	@Test
	public void withTheAppInTheBackgroundTheInterstitialOpensOnceAfterInstallThenEveryInterval() {
		Kit.start();
		Application app = RuntimeEnvironment.getApplication();
		RunningAppProcessInfo process = new RunningAppProcessInfo(app.getPackageName(), 1, null);
		process.importance = RunningAppProcessInfo.IMPORTANCE_CACHED;
		// ShadowActivityManager reports only this process, so anything reading running processes
		// sees the app at IMPORTANCE_CACHED.
		shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(List.of(process));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(1, shadowOf(app).getNextStartedActivity().getIntExtra("type", 0));
		assertFalse(AppUtils.getPrefs(app).getBoolean("isFirstInstallShow", true));
		// On the shifted clock, nothing new may start between 10 s and 4 min 10 s, while one start
		// must have happened by 9 min 10 s and again by 14 min 10 s. getNextStartedActivity
		// removes what it returns, so each check sees only later starts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
		assertNull(shadowOf(app).getNextStartedActivity());
		for (int turn = 0; turn < 2; turn++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
			assertEquals(1, shadowOf(app).getNextStartedActivity().getIntExtra("type", 0));
		}
	}
}
