/*
 * Tests four features against a cloud whose tables come from a JSON file named by the
 * avoscloud.data system property: the recommended-apps screen, the version check, the custom
 * dialog and the online-time gate. cloud writes a fresh file on each call, so a test can swap the
 * tables midway. h5 and version build single rows for the AD_Html5 and AD_Version tables.
 * openRecommended follows the real path: initialize the manager, ask for the screen, build the
 * started activity from the captured intent, then idle the main looper so the cloud's answer
 * reaches the list.
 */
package com.alretra.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alretra.book.list.R;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdTSCloudTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private final Application app = RuntimeEnvironment.getApplication();
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private void cloud(String json) throws Exception {
		File file = tmp.newFile();
		Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
		System.setProperty("avoscloud.data", file.getPath());
	}

	private static String h5(String id, int isShow, int isShowTest, int topNum) {
		// Every row starts at seven clicks and links to an index page whose query is the id.
		// isShow and isShowTest decide visibility in normal and test mode, and topNum sets the
		// order.
		return "{\"objectId\":\"" + id + "\",\"h5_name\":\"" + id + "\",\"h5_URL\":\"http://www.adserver.example/h5/index.html?" + id
				+ "\",\"h5_click_num\":7,\"isShow\":" + isShow + ",\"isShowTest\":" + isShowTest + ",\"topNum\":" + topNum + "}";
	}

	/** The recommended screen as the menu opens it, after the cloud has answered. */
	private AdRecomActivity openRecommended(boolean isTest) {
		// An online time of 0 makes the app online at once; isTest chooses which visibility flag
		// the screen filters on.
		AdTSMgr.initialize(app, "id", 0L, isTest);
		AdTSCloud.startRecomActivity(activity, false);
		Intent started = shadowOf(activity).getNextStartedActivity();
		AdRecomActivity screen = Robolectric.buildActivity(AdRecomActivity.class, started).setup().get();
		// Idling delivers the query result that fills the list.
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	private static List<String> names(AdRecomActivity screen) {
		ListView list = screen.findViewById(R.id.recommended_listview);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((AdH5Info) list.getAdapter().getItem(i)).getH5_name());
		}
		return names;
	}

	@Test
	public void recommendedListsShownRowsByTopNumAndTestRowsWithTheTestFlag() throws Exception {
		// Normal mode keeps the rows with isShow 1 (a, c, d), sorted by ascending topNum: d 1, c
		// 2, a 3. Test mode keeps the rows with isShowTest 1 (b, c), giving b 1, c 2.
		cloud("{\"AD_Html5\":[" + h5("a", 1, 0, 3) + "," + h5("b", 0, 1, 1) + "," + h5("c", 1, 1, 2) + "," + h5("d", 1, 0, 1) + "]}");
		assertEquals(List.of("d", "c", "a"), names(openRecommended(false)));
		assertEquals(List.of("b", "c"), names(openRecommended(true)));
	}

	@Test
	public void comeOnCountsTheClickStoresItAndOpensTheUrl() throws Exception {
		cloud("{\"AD_Html5\":[" + h5("x", 1, 0, 1) + "]}");
		ListView list = openRecommended(false).findViewById(R.id.recommended_listview);
		// getView builds the row directly, and the click is made on that row view.
		View row = list.getAdapter().getView(0, null, list);
		row.findViewById(R.id.ad_come_on).performClick();

		// Seven stored clicks plus this one show 8 on the row, and a fresh query of the table
		// confirms that 8 was saved.
		assertEquals("8", ((TextView) row.findViewById(R.id.ad_click_num)).getText().toString());
		List<AVObject> stored = new ArrayList<>();
		new AVQuery<AVObject>("AD_Html5").findInBackground(new FindCallback<AVObject>() {
			@Override
			public void done(List<AVObject> objects, AVException e) {
				stored.addAll(objects);
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(8, stored.get(0).getInt("h5_click_num"));

		// The browser is started through the application, so its intent is read from the
		// application's shadow, not the activity's.
		Intent browser = shadowOf(app).getNextStartedActivity();
		AdBrowser page = Robolectric.buildActivity(AdBrowser.class, browser).setup().get();
		// The page's WebView is the first child of the content frame.
		WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://www.adserver.example/h5/index.html?x", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void tipShowsWithNoRowsAndOnError() throws Exception {
		// The only row has isShow 0, so normal mode has nothing to list: the tip shows and the
		// list is gone.
		cloud("{\"AD_Html5\":[" + h5("hidden", 0, 0, 1) + "]}");
		AdRecomActivity empty = openRecommended(false);
		assertEquals(View.VISIBLE, empty.findViewById(R.id.tip_fav_txt).getVisibility());
		assertEquals(View.GONE, empty.findViewById(R.id.recommended_listview).getVisibility());

		// A path to a file that was never created makes the query fail, and that error path shows
		// the same tip.
		System.setProperty("avoscloud.data", new File(tmp.getRoot(), "missing.json").getPath());
		assertEquals(View.VISIBLE, openRecommended(false).findViewById(R.id.tip_fav_txt).getVisibility());
	}

	private static String version(String pkg, int code) {
		return "{\"packageName\":\"" + pkg + "\",\"versionCode\":" + code + ",\"versionName\":\"" + code
				+ ".0\",\"desc\":\"d\",\"downloadUrl\":\"http://www.adserver.example/files/v" + code + ".apk\"}";
	}

	@Test
	public void updatePromptOnlyForAHigherVersionOfThisApp() throws Exception {
		// Neither row prompts: one names another package, and this app's row has version code 1,
		// which does not count as higher.
		cloud("{\"AD_Version\":[" + version("com.other", 9) + "," + version("com.alretra.book.list", 1) + "]}");
		AdTSCloud.checkAppVersion(activity);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowDialog.getLatestDialog());

		// With codes 3 and 2 for this package, the prompt offers version 3, so the highest row
		// wins whatever the order.
		cloud("{\"AD_Version\":[" + version("com.alretra.book.list", 3) + "," + version("com.alretra.book.list", 2) + "]}");
		AdTSCloud.checkAppVersion(activity);
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(AdConfig.AD_TYPE_NAME_UPDATE, ((TextView) dialog.findViewById(R.id.title)).getText().toString());
		// The positive button opens the APK URL through a view intent and closes the dialog.
		dialog.findViewById(R.id.positiveButton).performClick();
		Intent download = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://www.adserver.example/files/v3.apk", download.getDataString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void aDialogWithoutTitleHidesTheTitleAndKeepsItsButtons() {
		// No title was set, so the title view is hidden while the button row stays visible.
		AdDialog dialog = new AdDialog.Builder(activity).setMessage("m")
				.setPositiveButton("ok", (d, which) -> { }).create();
		assertEquals(View.GONE, dialog.findViewById(R.id.title).getVisibility());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.mydialogbuttonlayout).getVisibility());
	}

	@Test
	public void appIsOnlineFromTheTimeGiven() {
		// An online time a minute ahead keeps the app offline, while 0 lies in the past.
		AdTSMgr.initialize(app, "id", System.currentTimeMillis() + 60000, false);
		assertFalse(AdTSCloud.isAppOnline(app));
		AdTSMgr.initialize(app, "id", 0L, false);
		assertTrue(AdTSCloud.isAppOnline(app));
	}
}
