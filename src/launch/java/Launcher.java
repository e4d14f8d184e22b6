import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ad.model.AdItem;
import com.ads.store.AdQueue;
import com.alretra.book.list.BookListMainActivity;
import com.ixdatro.AdManager;
import com.ixdatro.Api;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import testsupport.Waits;

/**
 * The start: Robolectric creates App from the manifest and launches BookListMainActivity while the
 * ad server stand-in answers; prints what the main screen shows and what the ad kit received, and
 * writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        BookListMainActivity activity = Robolectric.buildActivity(BookListMainActivity.class).setup().get();
        Waits.until(() -> Api.get().init && !AdQueue.getInstance().getUninstalledAds(activity).isEmpty());
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        System.out.println("== Main screen ==");
        printTexts(root);

        AdManager helper = Api.get().getHelper();
        System.out.println("== Ad kit ==");
        System.out.println("desktop_enabled=" + helper.isDesktopEnabled() + " push_enabled=" + helper.isPushEnabled()
                + " banner_enabled=" + helper.isBannerEnabled() + " interstitial_enabled=" + helper.isInterstitialEnabled());
        List<AdItem> ads = AdQueue.getInstance().getUninstalledAds(activity);
        for (AdItem ad : ads) {
            System.out.println("queued ad " + ad.getAdId() + ": " + ad.getAppName() + " (" + ad.getPicUrl() + ")");
        }

        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
