/*
 * Starts the kit with an app id and key, then waits until the ad queue reports uninstalled ads.
 * After that it loads a banner picture through the shared image loader with the kit's image
 * options and checks the bitmap's width.
 */
package com.ads;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.ads.store.AdQueue;
import com.ixdatro.Api;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Waits;

@RunWith(RobolectricTestRunner.class)
public class AdKitSupportTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void initPayloadsDecodeAtTheServerAndItsImageLoaderLoadsABannerPicture() {
        Api.getApi(context, "app1", "key1");
        // the stand-in answers /i and /g only when it can decode their encoded fields
        Waits.until(() -> AdQueue.getInstance().hasUninstalledAds(context));

        List<Bitmap> loaded = new ArrayList<>();
        ImageLoader.getInstance().loadImage("http://www.adserver.example/files/pic201.png",
                TipSettings.getImageOptions(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
                        loaded.add(bitmap);
                    }
                });
        // The listener fires asynchronously, so the test polls until a bitmap arrives before
        // checking that it is 320 pixels wide.
        Waits.until(() -> !loaded.isEmpty());
        assertEquals(320, loaded.get(0).getWidth());
    }
}
