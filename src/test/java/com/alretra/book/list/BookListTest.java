/*
 * Drives the book app's screens end to end under Robolectric: the first-start splash, the timed
 * interstitial, a book's entry list, paging between entries, favourites and the top-bar menu. Each
 * screen is built from the intent the previous one started, after checking that it names the
 * expected class, so the tests follow the real navigation. Time passes only through idleFor on the
 * main looper, which is how the splash and ad delays are measured. main consumes the splash
 * intent, so later checks of started activities see only what the test triggers.
 */
package com.alretra.book.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alretra.adsdk.AdRecomActivity;
import com.alretra.adsdk.AdTSMgr;
import com.alretra.book.list.db.util.FileUtil;
import com.alretra.book.list.utils.ApplicationUtils;
import com.avos.avoscloud.feedback.ThreadActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookListTest {

    /** Starts the main screen as on a first start: splash, database written to storage. */
    private BookListMainActivity startMain() {
        // Setting the static flag makes the main screen start the splash. The splash clears the
        // flag, so later main screens skip it.
        SplashActivity.isStart = true;
        return Robolectric.buildActivity(BookListMainActivity.class).setup().get();
    }

    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails at once if a click started a different screen from the one expected.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String title(Activity activity) {
        return text(activity.getWindow().getDecorView(), R.id.top_bar_title);
    }

    private static View row(Activity list, int position) {
        ListView view = list.findViewById(R.id.book_tag_listview);
        return view.getAdapter().getView(position, null, view);
    }

    private static void clickRow(Activity list, int position) {
        ListView view = list.findViewById(R.id.book_tag_listview);
        view.performItemClick(row(list, position), position, 0);
    }

    /** Main screen with the splash intent consumed. */
    private BookListMainActivity main() {
        BookListMainActivity main = startMain();
        shadowOf(main).getNextStartedActivity();
        return main;
    }

    private static BaiKeBookTagActivity openBook(BookListMainActivity main, int n) {
        // The book entries have ids layout_1 to layout_10, resolved by name at run time.
        main.findViewById(main.getResources().getIdentifier("layout_" + n, "id", main.getPackageName())).performClick();
        return next(main, BaiKeBookTagActivity.class).get();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static View menu(BookListMainActivity main) {
        main.findViewById(R.id.top_bar_action).performClick();
        // The menu is a popup window, whose content view comes from the application's record of
        // the latest popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void firstStartShowsTheSplashThenTheTenBooks() {
        // The main screen's creation writes the database file to storage.
        BookListMainActivity main = startMain();
        assertTrue(FileUtil.checkDBFileExists());
        Intent splashIntent = shadowOf(main).getNextStartedActivity();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        assertFalse(SplashActivity.isStart);
        // The splash is still up after 1000 ms and finishing after 3000 ms in total, so it closes
        // somewhere between the two.
        idle(1000);
        assertFalse(splash.isFinishing());
        idle(2000);
        assertTrue(splash.isFinishing());

        assertEquals("百科全书", title(main));
        for (int n = 1; n <= 10; n++) {
            // Each entry is tagged with its number as a string, and its first child shows the name
            // from string resources book1 to book10.
            View entry = main.getWindow().getDecorView().findViewWithTag(String.valueOf(n));
            String name = main.getString(main.getResources().getIdentifier("book" + n, "string", main.getPackageName()));
            assertEquals(name, ((TextView) ((android.view.ViewGroup) entry).getChildAt(0)).getText().toString());
        }
        // Later starts show no splash.
        Robolectric.buildActivity(BookListMainActivity.class).setup();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void interstitialIsAskedEightSecondsAfterTheMainScreenThenOnlyAfterTenMinutes() {
        // AD_TIME holds the time of the last interstitial request; the test reads it to see
        // whether a request happened.
        SharedPreferences prefs = ApplicationUtils.getSettingPreferences();
        main();
        // Nothing is stored at 7000 ms but a time is at 9000 ms, so the first request comes
        // between 7 and 9 seconds after the main screen.
        idle(7000);
        assertFalse(prefs.contains("AD_TIME"));
        idle(2000);
        long shown = prefs.getLong("AD_TIME", 0);
        assertTrue(shown > 0);

        // A second main screen inside ten minutes stores nothing new, even after a full minute.
        main();
        idle(60_000);
        assertEquals(shown, prefs.getLong("AD_TIME", 0));

        // Moving the stored time back 600000 ms makes the gap ten minutes. In this case the
        // request has not come by 9000 ms but has by 11000 ms, leaving a newer time.
        prefs.edit().putLong("AD_TIME", shown - 600_000).commit();
        main();
        idle(9000);
        assertEquals(shown - 600_000, prefs.getLong("AD_TIME", 0));
        idle(2000);
        assertTrue(prefs.getLong("AD_TIME", 0) > shown);
    }

    @Test
    public void bookThreeListsItsEntriesNumberedInAlternatingRows() {
        BaiKeBookTagActivity book = openBook(main(), 3);
        assertEquals(book.getString(R.string.book3), title(book));
        // Numbers are 1-based and in brackets. Rows 0 and 2 get item2_bg and row 1 gets item1_bg,
        // so even positions use item2_bg.
        assertEquals("(1)", text(row(book, 0), R.id.title_num));
        assertEquals("造纸术", text(row(book, 0), R.id.companyInfo_name));
        assertEquals("(2)", text(row(book, 1), R.id.title_num));
        Drawable.ConstantState even = book.getDrawable(R.drawable.item2_bg).getConstantState();
        assertEquals(even, row(book, 0).getBackground().getConstantState());
        assertEquals(book.getDrawable(R.drawable.item1_bg).getConstantState(), row(book, 1).getBackground().getConstantState());
        assertEquals(even, row(book, 2).getBackground().getConstantState());
        // The top-bar back button finishes the list screen.
        book.findViewById(R.id.top_bar_back).performClick();
        assertTrue(book.isFinishing());
    }

    @Test
    public void anEntryShowsItsTextAndPagesToItsNeighbours() {
        BaiKeBookTagActivity book = openBook(main(), 3);
        clickRow(book, 2);
        ContentActivity content = next(book, ContentActivity.class).get();
        assertEquals("万里长城", text(content.getWindow().getDecorView(), R.id.title_content));
        assertTrue(text(content.getWindow().getDecorView(), R.id.content).startsWith("长城始建于"));
        // The content screen puts exactly one view into its ad slot.
        assertEquals(1, ((android.view.ViewGroup) content.findViewById(R.id.ad_layout_view)).getChildCount());
        View up = content.findViewById(R.id.up_tv);
        View down = content.findViewById(R.id.down_tv);
        // From the third entry, one step down reaches the last entry and hides down. Three steps
        // up then reach the first entry, which hides up and shows down again, so the book has four
        // entries.
        down.performClick();
        assertEquals("郑和下西洋", title(content));
        assertEquals(View.GONE, down.getVisibility());
        up.performClick();
        up.performClick();
        up.performClick();
        assertEquals("造纸术", title(content));
        assertEquals(View.GONE, up.getVisibility());
        assertEquals(View.VISIBLE, down.getVisibility());
    }

    @Test
    public void favouritesAreMarkedListedAndUnmarked() {
        BookListMainActivity main = main();
        menu(main).findViewById(R.id.favorites).performClick();
        BaiKeBookTagActivity empty = next(main, BaiKeBookTagActivity.class).get();
        assertEquals("收藏夹", title(empty));
        // With no favourites yet, the favourites screen shows its empty view.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.favorites_nodata).getVisibility());

        BaiKeBookTagActivity book = openBook(main, 3);
        // Row 1 is marked, then paging down marks the next entry from the same content screen,
        // giving two favourites.
        clickRow(book, 1);
        ContentActivity content = next(book, ContentActivity.class).get();
        content.findViewById(R.id.fav_tv).performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        content.findViewById(R.id.down_tv).performClick();
        content.findViewById(R.id.fav_tv).performClick();

        menu(main).findViewById(R.id.favorites).performClick();
        ActivityController<BaiKeBookTagActivity> favs = next(main, BaiKeBookTagActivity.class);
        ListView list = favs.get().findViewById(R.id.book_tag_listview);
        // The favourites list holds both marked entries, in the order they were marked.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("丝绸之路", text(row(favs.get(), 0), R.id.companyInfo_name));
        assertEquals("万里长城", text(row(favs.get(), 1), R.id.companyInfo_name));

        clickRow(favs.get(), 0);
        ContentActivity fav = next(favs.get(), ContentActivity.class).get();
        assertEquals("丝绸之路", title(fav));
        // Tapping the mark again on a favourite removes it.
        fav.findViewById(R.id.fav_tv).performClick();
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
        // Pausing and resuming the favourites screen refreshes the same list view, which then
        // holds one row.
        favs.pause().resume();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("万里长城", text(row(favs.get(), 0), R.id.companyInfo_name));
    }

    @Test
    public void menuTogglesAndSharesOpensFeedbackAndNeedsNetworkForRecommended() {
        BookListMainActivity main = main();
        View menu = menu(main);
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        // A second tap on the action button dismisses the open popup.
        main.findViewById(R.id.top_bar_action).performClick();
        assertFalse(window.isShowing());

        menu(main).findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent, whose text is extra_txt followed by extra_url.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.extra_txt) + main.getString(R.string.extra_url), share.getStringExtra(Intent.EXTRA_TEXT));

        menu(main).findViewById(R.id.feedback_layout).performClick();
        assertEquals(ThreadActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        menu(main).findViewById(R.id.recommended).performClick();
        assertEquals(AdRecomActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // With no active network, the recommended entry shows a toast and starts nothing.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        menu(main).findViewById(R.id.recommended).performClick();
        assertEquals(main.getString(R.string.current_network_cannot_use_text), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Not yet online: the recommended entry goes blank and stops answering.
        AdTSMgr.initialize(main, "id", System.currentTimeMillis() + 3_600_000, false);
        View offline = menu(main);
        // Idling runs the queued main-thread work before the emptied text and the missing click
        // listener are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text(offline, R.id.pop_ad_text));
        assertFalse(offline.findViewById(R.id.recommended).hasOnClickListeners());
    }
}
