package unnamed;

import static com.opera.android.AppLauncher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.opera.android.AppLauncher;
import com.opera.android.OperaMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start page's pager and internal pages opened in a tab: each starts the app and drives the
 * page as a user does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PagesJobsTest {

    @After
    public void finish() throws Exception {
        AppLauncher.close();
    }

    /** The start page's pager. */
    private static StartPageViewPager pager(Activity a) {
        StartPageViewPager pager = (StartPageViewPager) a.findViewById(R.id.startpage);
        assertNotNull(pager);
        return pager;
    }

    /** Hands the window a touch event at its point (x, y), as the screen does. */
    private static void touch(View window, long down, int action, float x, float y) {
        android.view.MotionEvent e = android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, x, y, 0);
        window.dispatchTouchEvent(e);
        e.recycle();
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(20));
        ShadowLooper.idleMainLooper();
    }

    /** Drags a finger across the middle of the pager, by {@code direction} (-1 leftwards, 1 rightwards) 0.8 of its width. */
    private static void swipe(View window, StartPageViewPager pager, int direction) {
        int[] at = new int[2];
        pager.getLocationInWindow(at);
        float from = at[0] + pager.getWidth() * (direction < 0 ? 0.9f : 0.1f);
        float y = at[1] + pager.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        touch(window, t, android.view.MotionEvent.ACTION_DOWN, from, y);
        for (int i = 1; i <= 20; i++) {
            touch(window, t, android.view.MotionEvent.ACTION_MOVE, from + direction * pager.getWidth() * 0.8f * i / 20, y);
        }
        touch(window, t, android.view.MotionEvent.ACTION_UP, from + direction * pager.getWidth() * 0.8f, y);
        // the pager settles on the page (at most 600 ms)
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    public void startPagePagesSwitchAndIndicatorFollows() throws Exception {
        Activity a = AppLauncher.launch();
        StartPageViewPager pager = pager(a);
        StartPagePagerAdapter adapter = pager.getStartPagePagerAdapter();
        waitFor(() -> !adapter.items.stream().anyMatch(i -> i instanceof PlaceholderPageItem));
        com.opera.android.startpage.StartPagePageIndicator dots =
                (com.opera.android.startpage.StartPagePageIndicator) a.findViewById(R.id.start_page_indicator);
        assertEquals("opens on the speed dial", 1, adapter.getItemType(pager.getCurrentItem()));
        View window = a.getWindow().getDecorView();

        // a swipe to the left brings in the search page, the dots follow
        swipe(window, pager, -1);
        assertEquals("search page", 3, adapter.getItemType(pager.getCurrentItem()));
        assertEquals(pager.getCurrentItem(), dots.getSelectedPage());
        assertNotNull(pager.findViewById(R.id.engine_grid));

        // swipes to the right go back past the speed dial and the left screen to the history
        for (int type : new int[] {1, 4, 0}) {
            swipe(window, pager, 1);
            assertEquals(type, adapter.getItemType(pager.getCurrentItem()));
            assertEquals(pager.getCurrentItem(), dots.getSelectedPage());
        }
        assertNotNull(pager.findViewById(R.id.history_list));
    }

    @Test
    public void internalPagesOpen() throws Exception {
        Activity a = AppLauncher.launch();
        // the search page URL opens the search page file in the tab (its folder and template path are
        // built from a blanked format, so the page itself stays empty)
        AppLauncher.typeUrl(a, "action://search_page");
        final com.opera.android.browser.BrowserFragment tabs = OperaMainActivity.getTabManager((OperaMainActivity) a);
        assertTrue(waitFor(() -> SearchPageManager.isSearchPageUrl(tabs.getActiveTab().getCurrentUrl())));
        assertTrue(tabs.getActiveTab().getCurrentUrl().endsWith("search.html"));

        // a speed dial entry naming the feedback page opens it
        ContentJobsTest.addSpeedDial(a, "Tell us", "action://feedback").performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(a.findViewById(R.id.feedback_list));
    }

    /**
     * The saved pages list, opened from a speed dial that names it, shows over the start page; a
     * tap on a folder row of the list leaves the list shown.
     */
    @Test
    public void savedPagesListShownFromItsSpeedDial() throws Exception {
        Activity a = AppLauncher.launch();
        ContentJobsTest.addSpeedDial(a, "Offline", "action://savedpages").performClick();
        ShadowLooper.idleMainLooper();
        SavedPageManager2 saved = SavedPageManager2.getInstance();
        assertNotNull(saved.view);
        assertTrue("the list is shown", waitFor(() -> saved.view.listView.isShown()));

        // a folder row, handed over as the saved pages store hands each loaded folder row
        SavedFolder folder = new SavedFolder(4242, "folder-uuid", "Trips", System.currentTimeMillis());
        SavedPageManager.getInstance().postToMain(MainHandler.ADD_TO_LIST, 0, folder);
        ShadowLooper.idleMainLooper();
        android.widget.ListView list = (android.widget.ListView) saved.view.listView.findViewById(R.id.list_view);
        int row = -1;
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof com.opera.android.savedpages.SavedPageItemView
                    && ((com.opera.android.savedpages.SavedPageItemView) child).getData() == folder) {
                row = i;
            }
        }
        assertTrue("the folder is listed", row >= 0);
        try {
            list.performItemClick(list.getChildAt(row), list.getFirstVisiblePosition() + row, folder.id);
            ShadowLooper.idleMainLooper();
            assertTrue(saved.view.listView.isShown());
        } finally {
            // the manager lives on after this test: the folder goes again
            saved.rootFolder.subfolders.remove(folder);
            saved.pagesById.remove(folder.id);
        }
    }
}
