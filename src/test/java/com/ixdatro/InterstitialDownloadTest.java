/*
 * Opens the interstitial from its started intent, taps the first page of the ViewPager in the
 * dialog it shows, and waits for an ACTION_VIEW intent with the APK MIME type whose data path
 * names a non-empty file.
 */
package com.ixdatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import testsupport.Waits;

@RunWith(RobolectricTestRunner.class)
public class InterstitialDownloadTest {

	@Test
	public void tappingAnAdDownloadsItsApkAndAsksToInstallIt() {
		Api api = Kit.start();
		Application app = RuntimeEnvironment.getApplication();
		api.showADInterstitial();
		Kit.open(shadowOf(app).getNextStartedActivity());
		// The ads are shown in the latest AlertDialog, so the pager is searched for in that
		// dialog's window and not in the activity's.
		ViewPager pager = Kit.find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), ViewPager.class);
		pager.getChildAt(0).performClick();
		// The download runs on real threads, so the test polls. Peeking leaves the intent queued
		// for the next line to take.
		Waits.until(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// File.length gives 0 for a file that does not exist, so this also checks that the
		// downloaded file is there.
		assertTrue(new File(install.getData().getPath()).length() > 0);
	}
}
