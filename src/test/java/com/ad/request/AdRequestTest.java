/*
 * Each test makes an AdApi call through a Result callback and blocks until success or failure. It
 * then checks the parsed answer and the server's log of received requests. The server reads its
 * answers from a data file, and one test points it at a temporary file through a system property.
 */
package com.ad.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ad.model.AdItem;

import adserver.AdServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Waits;

/** The ad kit's requests (/i, /g, /c) reach the ad server stand-in and their answers come back parsed. */
@RunWith(RobolectricTestRunner.class)
public class AdRequestTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void reportSendsTheAppIdAndYieldsTheDataFlags() throws Exception {
        // With the default data the report answer is a JSON string in which both flags are true.
        JSONObject flags = new JSONObject(report("req-app"));
        assertTrue(flags.getBoolean("interstitial_enabled"));
        assertTrue(flags.getBoolean("banner_enabled"));
        // A log entry begins with the path and a space and contains the request body, so the
        // trailing space stops /i from matching a longer path.
        assertTrue(sent("/api/index.php/i ", "\"appId\":\"req-app\""));
    }

    @Test
    public void adListHoldsTheAdsOfTheTypeAfterTheGivenIdAtMostCount() {
        // After id 103, type 1 with count 3 yields only 104 and 105, so fewer than count come back
        // when the type runs out. An empty afterId starts from the first ad, so count 1 for type 2
        // gives 201.
        List<AdItem> ads = load("103", 1, 3);
        assertEquals("[104, 105]", ids(ads));
        assertEquals(1, ads.get(1).getAdType());
        assertEquals("com.example.pocketchess", ads.get(1).getPackageName());
        assertTrue(ads.get(1).getAppUrl().endsWith("/files/pocketchess.apk"));
        assertEquals("[201]", ids(load("", 2, 1)));
        assertTrue(sent("/api/index.php/g ", "\"adId\":\"103\""));
    }

    @Test
    public void actionSucceedsForAKnownAdAndFailsForAnUnknownOne() {
        // Known ad 201 answers with the string success; unknown ad 999 ends in onFailure, with no
        // value.
        Result<String> known = new Result<>();
        AdApi.sendAction(context, "req-app", "201", known);
        assertEquals("success", known.await().value);
        Result<String> unknown = new Result<>();
        AdApi.sendAction(context, "req-app", "999", unknown);
        assertTrue(unknown.await().failed);
        assertTrue(sent("/api/index.php/c ", "\"adId\":\"999\""));
    }

    @Test
    public void aChangedDataFileChangesWhatTheAppReceives() throws Exception {
        // The temporary file replaces the server's data for this test only. The finally block
        // clears the property and deletes the file even when an assertion fails.
        File data = File.createTempFile("ads", ".json");
        Files.write(data.toPath(), ("{\"banner_enabled\":false,\"interstitial_enabled\":true,"
                + "\"ads\":[{\"ad_id\":\"209\",\"ad_type\":2}]}").getBytes(StandardCharsets.UTF_8));
        System.setProperty("adserver.data", data.getPath());
        try {
            assertFalse(new JSONObject(report("req-app")).getBoolean("banner_enabled"));
            // The replacement data holds one type-2 ad, so a request for three returns only 209.
            assertEquals("[209]", ids(load("", 2, 3)));
        } finally {
            System.clearProperty("adserver.data");
            data.delete();
        }
    }

    private String report(String appId) {
        Result<String> result = new Result<>();
        AdApi.reportEvent(context, appId, result);
        return result.await().value;
    }

    private List<AdItem> load(String afterId, int adType, int count) {
        Result<ArrayList<AdItem>> result = new Result<>();
        AdApi.loadAdList(context, "req-app", afterId, adType, count, result);
        return result.await().value;
    }

    private static String ids(List<AdItem> ads) {
        List<String> ids = new ArrayList<>();
        for (AdItem ad : ads) {
            ids.add(ad.getAdId());
        }
        return ids.toString();
    }

    private static boolean sent(String path, String field) {
        // Holds the list's monitor for the whole stream, so a writer that locks the same list
        // cannot change it mid-scan.
        synchronized (AdServer.received()) {
            return AdServer.received().stream().anyMatch(e -> e.startsWith(path) && e.contains(field));
        }
    }

    /**
     * Captures one callback outcome. await polls until value is set or failed becomes true, so a
     * success carrying null does not count as an answer.
     */
    private static final class Result<T> implements ResultCallback<T> {
        T value;
        boolean failed;

        @Override
        public void onSuccess(T response) {
            value = response;
        }

        @Override
        public void onFailure(RequestError error) {
            failed = true;
        }

        Result<T> await() {
            Waits.until(() -> value != null || failed);
            return this;
        }
    }
}
