/*
 * Drives an ad's APK download from start to finish against the files AdServer serves. It then
 * reopens the download store through a second DownloadManager2 to check that the finished task was
 * kept and to run three resume cases. The first part starts the download through the kit's
 * AdManager and waits for the DownloadLogger line. The later parts enqueue DownloadTask objects
 * directly: a partial file resumed with a Range request, a fresh download over a longer file left
 * behind, and a partial file against a local server that ignores Range. Each case compares the
 * file on disk byte for byte with the bytes served.
 */
package com.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ad.model.AdItem;
import com.ads.TipSettings;
import com.ixdatro.AdManager;
import com.ixdatro.Api;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import testsupport.Waits;

@RunWith(RobolectricTestRunner.class)
public class AdDownloadTest {

    private static final String FILES = "http://www.adserver.example/files/";

    /**
     * Reads what the server sends for a file name straight from its data folder. The path is
     * relative, so the test must run from the folder that holds stubs.
     */
    private static byte[] served(String name) throws Exception {
        return Files.readAllBytes(Paths.get("stubs/adserver/data/files", name));
    }

    @Test
    public void anAdsApkDownloadsIsLoggedFoundAfterARestartAndACutShortOneResumes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AdManager helper = Api.getApi(context, "app1", "key1").getHelper();
        AdItem ad = new AdItem();
        ad.setAdId("201");
        ad.setPackageName("com.example.citymap");
        ad.setAppUrl(FILES + "citymap.apk");
        // The assertions below expect the file under TipSettings' download path, named after the
        // last segment of the app URL, here citymap.apk.
        helper.startDownload(ad, false);
        File dir = new File(TipSettings.getDownloadPath(context));
        File apk = new File(dir, "citymap.apk");
        // the logger hears of the finished download only after the task store is written
        Waits.until(() -> ShadowLog.getLogsForTag("DownloadLogger").stream()
                .anyMatch(l -> l.msg.equals("DownloadSavePath:" + apk.getAbsolutePath())));
        assertTrue(helper.isDownloaded(ad));

        assertEquals(apk.getAbsolutePath(), helper.getApkPath(ad));
        assertArrayEquals(served("citymap.apk"), Files.readAllBytes(apk.toPath()));
        assertTrue(ShadowLog.getLogsForTag("DownloadLogger").stream()
                .anyMatch(l -> l.msg.equals("DownloadSavePath:" + apk.getAbsolutePath())));

        // A new manager over the same download directory has to find task 201 as complete, with
        // the same file path, from what the first download stored.
        DownloadManager2 again = new DownloadManager2(context,
                new DownloadConfig.Builder(context).setDownloadDir(dir.getPath()).build());
        DownloadTask stored = again.findTask("201");
        assertEquals(DownloadTask.TASK_STATUS_COMPLETE, stored.getStatus());
        assertEquals(apk.getAbsolutePath(), stored.getFilePath());

        // cut short after 100000 bytes: without the Range header the whole file would land there
        byte[] whole = served("starnotes.apk");
        File part = new File(dir, "starnotes.apk");
        // The part file and downloadedBytes must agree at 100000, so the request starts at byte
        // 100000 and the remaining whole.length - 100000 bytes are appended after it.
        Files.write(part.toPath(), Arrays.copyOf(whole, 100000));
        DownloadTask task = new DownloadTask("101");
        task.setUrl(FILES + "starnotes.apk");
        task.setDownloadedBytes(100000);
        again.enqueue(task);
        // The manager updates the same task object that was enqueued, so polling its status sees
        // the completion.
        Waits.until(() -> task.getStatus() == DownloadTask.TASK_STATUS_COMPLETE);
        assertArrayEquals(whole, Files.readAllBytes(part.toPath()));

        // a fresh download over an older, longer file of the same name
        byte[] puzzle = served("wordpuzzle.apk");
        File older = new File(dir, "wordpuzzle.apk");
        // The old file is all zeros and 5000 bytes longer than the served one. If the download
        // only wrote over its start, 5000 zero bytes would remain at the end and the byte
        // comparison would fail.
        Files.write(older.toPath(), new byte[puzzle.length + 5000]);
        DownloadTask fresh = new DownloadTask("102");
        fresh.setUrl(FILES + "wordpuzzle.apk");
        again.enqueue(fresh);
        Waits.until(() -> fresh.getStatus() == DownloadTask.TASK_STATUS_COMPLETE);
        assertArrayEquals(puzzle, Files.readAllBytes(older.toPath()));

        // a server that ignores Range and always answers 200 with the whole file
        byte[] chess = served("pocketchess.apk");
        // Port 0 lets the system pick a free port, read back when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // This always answers 200 with the full length, even to a request for bytes from
            // 100000 on. If the 200 body were appended to the 100000-byte part, the file would end
            // up 100000 + chess.length bytes long instead of matching chess.
            ex.sendResponseHeaders(200, chess.length);
            ex.getResponseBody().write(chess);
            ex.close();
        });
        server.start();
        File chessApk = new File(dir, "pocketchess.apk");
        Files.write(chessApk.toPath(), Arrays.copyOf(chess, 100000));
        DownloadTask resumed = new DownloadTask("104");
        resumed.setUrl("http://localhost:" + server.getAddress().getPort() + "/pocketchess.apk");
        resumed.setDownloadedBytes(100000);
        again.enqueue(resumed);
        Waits.until(() -> resumed.getStatus() == DownloadTask.TASK_STATUS_COMPLETE);
        // stop(0) closes the server at once without waiting for open exchanges.
        server.stop(0);
        assertArrayEquals(chess, Files.readAllBytes(chessApk.toPath()));
    }
}
