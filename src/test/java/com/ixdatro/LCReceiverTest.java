/*
 * Sends PACKAGE_ADDED for the package of one of AdServer's ads and waits until the server has
 * logged a POST to /api/index.php/c whose decoded payload names adId 103.
 */
package com.ixdatro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adserver.AdServer;
import testsupport.Waits;

@RunWith(RobolectricTestRunner.class)
public class LCReceiverTest {

	@Test
	public void installingAnAdsPackageReportsTheActionForThatAd() {
		Kit.start();
		Application app = RuntimeEnvironment.getApplication();
		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.weathernow"));
		// Robolectric keeps the manifest filter's action but not its data scheme: hand the intent to the receiver it registered
		shadowOf(app).getReceiversForIntent(added).get(0).onReceive(app, added);
		// received() lines are the path, a space and the payload after Base64 decoding, so the
		// adId can be matched as plain JSON text. The trailing space in the prefix keeps out other
		// paths that merely start the same way.
		Waits.until(() -> AdServer.received().stream().anyMatch(
				line -> line.startsWith("/api/index.php/c ") && line.contains("\"adId\":\"103\"")));
	}
}
