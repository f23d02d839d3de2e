package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.ButtonDialog;
import unnamed.DeviceInfo;
import unnamed.NavigationSource;
import unnamed.PushedFavoritesManager;
import unnamed.StartPageViewPager;
import unnamed.Tab2;

/** The tab switcher, driven from the app's start through the bottom bar's tabs button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TabsJobsTest {
    @After
    public void close() throws Exception {
        AppLauncher.close();
    }

    /** Runs the main looper and its clock for {@code ms}. */
    private static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Opens the tab menu from the bottom bar, as the user does, and lets it finish opening. */
    private static TabHVListView openTabMenu(OperaMainActivity a) {
        assertTrue(a.findViewById(R.id.bottom_bar_tabs).performClick());
        idle(200);
        assertTrue(a.slidingMenu.isOpen());
        return (TabHVListView) a.findViewById(R.id.tabs);
    }

    /** Taps the list at (x, y) of its first item: a press and a release, as a finger does. */
    private static void tapFirstItem(TabHVListView list, int x, int y) {
        tapItem(list, 0, x, y);
    }

    /** Taps the list at (x, y) of its item at {@code index}. */
    private static void tapItem(TabHVListView list, int index, int x, int y) {
        View item = list.getChildAt(index);
        float px = item.getLeft() + x - list.getScrollX();
        float py = item.getTop() + y - list.getScrollY();
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, px, py, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, px, py, 0));
        idle(1000);
    }

    private static Tab2 active(OperaMainActivity a) {
        return a.tabManager.getActiveTab();
    }

    @Test
    public void tabMenuOpensSwitchesAndClosesTabs() throws Exception {
        OperaMainActivity a = (OperaMainActivity) AppLauncher.launch();
        Tab2 first = active(a);
        openTabMenu(a);
        assertTrue(a.tabBar.isEnabled());
        assertTrue(a.findViewById(R.id.menu).performClick());
        idle(500);
        assertEquals(2, a.tabManager.getTabCount());
        assertNotSame(first, active(a));
        assertFalse(a.slidingMenu.isOpen());
        assertFalse(a.tabBar.isShown());
        // The new tab's start page opens on the speed dial.
        StartPageViewPager pager = (StartPageViewPager) a.findViewById(R.id.startpage);
        assertEquals(a.getString(R.string.start_page_speed_dial), pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        // the new tab takes a typed address
        AppLauncher.typeUrl(a, "http://example.com/news.html");
        drawUntil(a, () -> "Example News".equals(active(a).getCurrentTitle()));

        // A tap on a tab switches to it and closes the menu.
        TabHVListView list = openTabMenu(a);
        View item = list.getChildAt(0);
        tapFirstItem(list, item.getWidth() / 2, item.getHeight() - 2);
        assertSame(first, active(a));
        assertFalse(a.slidingMenu.isOpen());

        // A tap on a tab's close button closes that tab.
        list = openTabMenu(a);
        View close = list.getChildAt(0).findViewById(R.id.tab_drag_controller_is_over_close_button_view);
        tapFirstItem(list, close.getLeft() + close.getWidth() / 2, close.getTop() + close.getHeight() / 2);
        assertEquals(1, a.tabManager.getTabCount());
        assertFalse(a.tabManager.getTabList().contains(first));
    }

    /**
     * The second page of a tab takes its start page out of the window; speed dials pushed then
     * are laid out when a switch to another tab shows the start page again.
     */
    @Test
    public void switchingTabsAfterSpeedDialsWerePushed() throws Exception {
        OperaMainActivity a = (OperaMainActivity) AppLauncher.launch();
        unnamed.ContentJobsTest.freshPushedSpeedDials();
        int dials = PushedFavoritesManager.getInstance().getRoot().getChildCount();
        openTabMenu(a);
        assertTrue(a.findViewById(R.id.menu).performClick());
        idle(500);
        // the first page asks for the pushed speed dials, which come while the second is shown
        AppLauncher.typeUrl(a, "http://example.com/news.html");
        drawUntil(a, () -> "Example News".equals(active(a).getCurrentTitle()));
        AppLauncher.typeUrl(a, "http://www.example.com/");
        drawUntil(a, () -> PushedFavoritesManager.getInstance().getRoot().getChildCount() > dials);
        for (int i = 0; i < 4; i++) {
            TabHVListView list = openTabMenu(a);
            View item = list.getChildAt(i % 2);
            tapItem(list, i % 2, item.getWidth() / 2, item.getHeight() - 2);
            assertSame(a.tabManager.getTabList().get(i % 2), active(a));
        }
    }

    @Test
    public void tabLimitStopsTheMenuAndAsksBeforeClosingTheOldestTab() throws Exception {
        OperaMainActivity a = (OperaMainActivity) AppLauncher.launch();
        while (a.tabManager.getTabCount() < DeviceInfo.getRequestLimit()) {
            a.tabManager.openTab(false, OperaMainActivity.getHomeUrl(), NavigationSource.UiLink);
        }
        ShadowLooper.idleMainLooper();
        Tab2 oldest = (Tab2) a.tabManager.getTabList().get(0);

        // At the limit the menu's new-tab button only says so.
        openTabMenu(a);
        a.findViewById(R.id.menu).performClick();
        idle(200);
        assertTrue(ShadowToast.showedCustomToast(a.getString(R.string.tab_limit), R.id.text_view_3));
        assertEquals(DeviceInfo.getRequestLimit(), a.tabManager.getTabCount());
        a.onBackPressed();

        // A new tab asked for elsewhere (a link to a new window) brings the dialog; OK replaces the oldest tab.
        a.tabManager.openTab(true, OperaMainActivity.getHomeUrl(), NavigationSource.Link);
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ButtonDialog && dialog.isShowing());
        ((ButtonDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(DeviceInfo.getRequestLimit(), a.tabManager.getTabCount());
        assertFalse(a.tabManager.getTabList().contains(oldest));
        assertSame(a.tabManager.getTabList().get(a.tabManager.getTabCount() - 1), active(a));
    }

    @Test
    public void privateTabClosesWhenPrivateModeGoesOff() throws Exception {
        OperaMainActivity a = (OperaMainActivity) AppLauncher.launch();
        Tab2 first = active(a);
        togglePrivateMode(a);
        openTabMenu(a);
        assertTrue(a.findViewById(R.id.menu).performClick());
        idle(500);
        Tab2 privateTab = active(a);
        assertTrue(privateTab.isPrivate());
        assertFalse(first.isPrivate());

        togglePrivateMode(a);
        assertFalse(a.tabManager.getTabList().contains(privateTab));
        assertEquals(1, a.tabManager.getTabCount());
        assertSame(first, active(a));
    }

    /** The app menu's private mode entry, as the user taps it. */
    private static void togglePrivateMode(OperaMainActivity a) {
        assertTrue(a.findViewById(R.id.bottom_bar_menu).performClick());
        ShadowLooper.idleMainLooper();
        assertTrue(a.findViewById(R.id.app_menu_private_mode_btn).performClick());
        idle(500);
    }

    /**
     * Back from a page opened on the start page shows the start page again, made active: its left
     * screen's most visited list is loaded again and holds the page.
     */
    @Test
    public void backFromAPageOpenedOnTheStartPageShowsTheStartPage() throws Exception {
        OperaMainActivity a = (OperaMainActivity) AppLauncher.launch();
        TextView field = OperaMainActivity.getOmniBar(a).getUrlField();
        field.performClick();
        ShadowLooper.idleMainLooper();
        field.setText("http://example.com/news.html");
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        drawUntil(a, () -> "Example News".equals(active(a).getCurrentTitle()));
        assertTrue(active(a).canGoBack());

        assertTrue(a.findViewById(R.id.back_button).performClick());
        drawUntil(a, () -> active(a).isNativePage());
        assertFalse(active(a).canGoBack());
        StartPageViewPager pager = (StartPageViewPager) a.findViewById(R.id.startpage);
        assertSame(pager, active(a).getActiveTab().getView().findViewById(R.id.startpage));
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (pager.getAdapter().getPageTitle(i).equals(a.getString(R.string.start_page_news))) {
                pager.setCurrentItem(i, false);
            }
        }
        ShadowLooper.idleMainLooper();
        AdapterView<?> mostVisited = (AdapterView<?>) a.findViewById(R.id.leftscreen_mostvisited_content_view);
        assertTrue(mostVisited.isShown());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < mostVisited.getAdapter().getCount(); i++) {
            titles.add(((TextView) mostVisited.getAdapter().getView(i, null, mostVisited)).getText().toString());
        }
        assertTrue(titles.toString(), titles.contains("Example News"));
    }

    /**
     * Runs the main looper, drawing the window as a screen does (the tab's pager moves between
     * parts as it is drawn), until {@code done} holds, for up to 10 s.
     */
    private static void drawUntil(OperaMainActivity a, BooleanSupplier done) throws InterruptedException {
        View root = a.getWindow().getDecorView();
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle(50);
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }
}
