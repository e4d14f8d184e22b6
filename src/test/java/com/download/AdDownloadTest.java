package com.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ad.model.AdItem;
import com.ads.TipSettings;
import com.ixdatro.AdManager;
import com.ixdatro.Api;

import java.io.File;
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
        helper.startDownload(ad, false);
        Waits.until(() -> helper.isDownloaded(ad));

        File dir = new File(TipSettings.getDownloadPath(context));
        File apk = new File(dir, "citymap.apk");
        assertEquals(apk.getAbsolutePath(), helper.getApkPath(ad));
        assertArrayEquals(served("citymap.apk"), Files.readAllBytes(apk.toPath()));
        assertTrue(ShadowLog.getLogsForTag("DownloadLogger").stream()
                .anyMatch(l -> l.msg.equals("DownloadSavePath:" + apk.getAbsolutePath())));

        DownloadManager2 again = new DownloadManager2(context,
                new DownloadConfig.Builder(context).setDownloadDir(dir.getPath()).build());
        DownloadTask stored = again.findTask("201");
        assertEquals(DownloadTask.TASK_STATUS_COMPLETE, stored.getStatus());
        assertEquals(apk.getAbsolutePath(), stored.getFilePath());

        // cut short after 100000 bytes: without the Range header the whole file would land there
        byte[] whole = served("starnotes.apk");
        File part = new File(dir, "starnotes.apk");
        Files.write(part.toPath(), Arrays.copyOf(whole, 100000));
        DownloadTask task = new DownloadTask("101");
        task.setUrl(FILES + "starnotes.apk");
        task.setDownloadedBytes(100000);
        again.enqueue(task);
        Waits.until(() -> task.getStatus() == DownloadTask.TASK_STATUS_COMPLETE);
        assertArrayEquals(whole, Files.readAllBytes(part.toPath()));
    }
}
