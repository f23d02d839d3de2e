/*
 * Drives the whole app through AppLauncher at a fixed phone screen size. Each test launches the
 * main activity, optionally with an intent, and acts on real views through helpers that click,
 * type or press Enter and then idle the main looper. It then waits with AppLauncher.waitFor until
 * the tab's URL, a fragment or a view reaches the expected state. Pages come from a stub server
 * for example.com, whose received requests tell whether a page was really fetched, and
 * SettingsManager is used to prepare or check state.
 */
package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.opera.android.settings.SettingsManager;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.Tab2;

/**
 * The start and shell: launch, external intents, the omnibar, the action bar's and bottom bar's
 * buttons, the app menu, the exit dialog and manage space, each from the app's own start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShellJobsTest {
    /**
     * Every page the tests open lies under this address, and fetchCount matches the stub server's
     * requests for example.com against paths relative to it.
     */
    private static final String SITE = "http://example.com/";

    private OperaMainActivity main;

    /** The activity's bus handlers are process-wide: they go with the activity, as when it is destroyed. */
    @After
    public void stopServers() throws Exception {
        AppLauncher.close();
    }

    private OperaMainActivity launch() throws Exception {
        return main = (OperaMainActivity) AppLauncher.launch();
    }

    private OperaMainActivity launch(Intent intent) throws Exception {
        return main = (OperaMainActivity) AppLauncher.launch(intent);
    }

    private void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // AppLauncher.waitFor returns false when the condition does not hold in time, and the
        // failure message then names what was awaited.
        assertTrue("timed out waiting for " + what, AppLauncher.waitFor(condition));
    }

    private static Tab2 tab(OperaMainActivity a) {
        return a.tabManager.getActiveTab();
    }

    /** Waits until the current tab shows the page {@code path} of the site, fetched from the site stand-in. */
    private void waitForPage(OperaMainActivity a, String path) throws InterruptedException {
        waitFor("page " + path + " in the tab (shows " + tab(a).getCurrentUrl() + ")", () -> tab(a) != null && (SITE + path).equals(tab(a).getCurrentUrl())
                && fetched(path));
    }

    private static boolean fetched(String path) {
        return fetchCount(path) > 0;
    }

    /**
     * Counts rather than tests presence, so a caller can take the count before an action and wait
     * for it to grow, which detects a second fetch of a page already loaded.
     */
    private static int fetchCount(String path) {
        int n = 0;
        for (standin.server.StubServers.Request r : standin.server.StubServers.received("example.com")) {
            if (r.path.equals("/" + path)) {
                n++;
            }
        }
        return n;
    }

    private static boolean shown(OperaMainActivity a, Class<?> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded()) {
                return true;
            }
        }
        return false;
    }

    private static void click(Activity a, int id) {
        View v = a.findViewById(id);
        // Fails with the view's resource name when the layout lacks it.
        assertNotNull("view " + a.getResources().getResourceEntryName(id), v);
        // performClick returns true only when a click listener ran, so a view with no handler
        // fails here; idling afterwards runs the work the click posted.
        assertTrue(v.performClick());
        ShadowLooper.idleMainLooper();
    }

    private static void type(OperaMainActivity a, String text) {
        TextView field = OperaMainActivity.getOmniBar(a).getUrlField();
        // The field is clicked and the looper idled first, so it is in its editing state before
        // the text arrives; the second idle lets work posted on the change run.
        field.performClick();
        ShadowLooper.idleMainLooper();
        field.setText(text);
        ShadowLooper.idleMainLooper();
    }

    /** The list of the suggestion popup that shows, or null. */
    private static android.widget.ListView suggestions() {
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Uses the latest popup the application has shown; a popup that is no longer showing
        // yields null, which callers take as the suggestions being closed.
        return popup == null || !popup.isShowing() ? null : popup.getContentView().findViewById(R.id.list);
    }

    private static android.graphics.Rect bounds(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Window position plus size: a view at (10, 20) that is 100 by 40 gives the rectangle from
        // (10, 20) to (110, 60).
        return new android.graphics.Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    private static void pressEnter(OperaMainActivity a) {
        TextView field = OperaMainActivity.getOmniBar(a).getUrlField();
        // Down then up, as a hardware key arrives, dispatched to the URL field itself.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void launchShowsTheMainUi() throws Exception {
        OperaMainActivity a = launch();
        // started is the activity's own flag; the bars and the speed dial grid must be shown and
        // the splash view gone.
        assertTrue(a.started);
        assertEquals(View.VISIBLE, a.findViewById(R.id.actionbar).getVisibility());
        assertTrue(a.findViewById(R.id.omni_bar).isShown());
        assertTrue(a.findViewById(R.id.bottom_navigation_bar).isShown());
        assertTrue(a.findViewById(R.id.favoriteGrid).isShown());
        assertFalse(a.findViewById(R.id.splash).isShown());
        // once started, the installed version is kept: the next start is no fresh install
        assertFalse(SettingsManager.getInstance().isFreshInstall());
    }

    @Test
    public void firstRunGuideClosesByItsFinishButtonAndByBack() throws Exception {
        OperaMainActivity a = launch();
        // On a first launch the guide covers the main UI.
        View guide = a.findViewById(R.id.guide_container);
        assertTrue(guide.isShown());
        // the guide page's finish button calls its script bridge
        android.webkit.WebView page = guide.findViewById(R.id.guide_webview);
        ((unnamed.GuideJsBridge) org.robolectric.Shadows.shadowOf(page).getJavascriptInterface("GuidePageWebView"))
                .onFinishButtonClick("");
        ShadowLooper.idleMainLooper();
        assertFalse(guide.isShown());
        // Closing the guide records version 7, which other tests set in advance so the guide stays
        // away.
        assertEquals(7, SettingsManager.getInstance().getIntValue("guide_version_code"));

        // Resetting the recorded version to 0 and relaunching brings the guide back, so it can be
        // closed a second way.
        SettingsManager.getInstance().setInt("guide_version_code", 0);
        AppLauncher.closeAll();
        a = launch();
        View again = a.findViewById(R.id.guide_container);
        assertTrue(again.isShown());
        // exitDialogExits turns this off to get the exit dialog from Back; here it is on before
        // Back is sent.
        SettingsManager.getInstance().setBoolean("exit_never_notify", true);
        // the system's Back key, as the activity receives it, reaches the guide page, which holds the focus
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertFalse(again.isShown());
        assertEquals(7, SettingsManager.getInstance().getIntValue("guide_version_code"));
        // Back closes the guide and records its version without finishing the activity.
        assertFalse(a.isFinishing());
    }

    @Test
    public void externalIntentsReachTheMainActivity() throws Exception {
        OperaMainActivity a = launch(new Intent(Intent.ACTION_VIEW, Uri.parse(SITE + "news.html")));
        waitForPage(a, "news.html");

        Intent search = new Intent(Intent.ACTION_WEB_SEARCH);
        search.putExtra(SearchManager.QUERY, "recipes");
        a = launch(search);
        // Copies that are never reassigned, since a lambda may only capture effectively final
        // locals and a is reassigned by each launch.
        OperaMainActivity b = a;
        waitFor("search results", () -> tab(b).getCurrentUrl() != null && tab(b).getCurrentUrl().contains("recipes"));

        // The app's own actions open the downloads and settings screens as fragments.
        a = launch(new Intent("com.opera.android.action.SHOW_DOWNLOADS"));
        OperaMainActivity c = a;
        waitFor("downloads", () -> shown(c, unnamed.DownloadTabsFragment.class));

        a = launch(new Intent("com.opera.android.action.SHOW_SETTINGS"));
        OperaMainActivity d = a;
        waitFor("settings", () -> shown(d, unnamed.SettingsFragment.class));
    }

    @Test
    public void omnibarOpensUrlsAndSearches() throws Exception {
        OperaMainActivity a = launch();
        // An address typed without a scheme still loads the page from the site.
        type(a, "example.com/news.html");
        pressEnter(a);
        waitForPage(a, "news.html");

        type(a, "recipes");
        pressEnter(a);
        waitFor("search", () -> tab(a).getCurrentUrl().contains("recipes")
                && tab(a).getCurrentTitle() != null && tab(a).getCurrentTitle().contains("recipes"));

        // typed words bring suggestions from what was visited, and a tap on one opens it
        type(a, "Example");
        // The popup may show after a delay, so the helper is polled until its list has rows.
        waitFor("suggestions", () -> suggestions() != null && suggestions().getAdapter().getCount() > 0);
        android.widget.ListView rows = suggestions();
        // news.html was fetched already, so the count taken before the tap is what shows that the
        // tap fetched it again.
        int fetches = fetchCount("news.html");
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // With no view to reuse, the adapter builds each row afresh, and every row showing the
            // page's address is clicked.
            View row = rows.getAdapter().getView(i, null, rows);
            if (AppLauncher.findByText(row, SITE + "news.html") != null) {
                row.performClick();
            }
        }
        waitFor("the suggested page", () -> fetchCount("news.html") > fetches && (SITE + "news.html").equals(tab(a).getCurrentUrl()));
        assertNull(suggestions());

        unnamed.IoUtils.setClipboardText(SITE + "shop.html");
        // Emptying the field leaves the clipboard address as what the paste popup offers.
        type(a, "");
        OperaMainActivity.getOmniBar(a).showPastePopup();
        ShadowLooper.idleMainLooper();
        // Clicking the popup's set_url view must load the page whose address was put on the
        // clipboard.
        View pasteAndGo = com.opera.android.actionbar.OmniBar.getPastePopup(OperaMainActivity.getOmniBar(a))
                .getContentView().findViewById(R.id.set_url);
        assertNotNull(pasteAndGo);
        pasteAndGo.performClick();
        waitForPage(a, "shop.html");
    }

    @Test
    public void omnibarTakesATapOverAPage() throws Exception {
        // Marks the guide as seen so it does not cover the bar.
        SettingsManager.getInstance().setInt("guide_version_code", 7);
        OperaMainActivity a = launch();
        type(a, SITE + "news.html");
        pressEnter(a);
        waitForPage(a, "news.html");
        // over the page, the address field is the widest view of the bar's row and takes a tap
        TextView field = OperaMainActivity.getOmniBar(a).getUrlField();
        android.view.ViewGroup row = a.findViewById(R.id.toolbar_row);
        // Every visible child of the row except omni_bar must be narrower than the field; a hidden
        // child may have any width.
        for (int i = 0; i < row.getChildCount(); i++) {
            View v = row.getChildAt(i);
            assertTrue(v + " " + v.getWidth(), !v.isShown() || v.getId() == R.id.omni_bar || v.getWidth() < field.getWidth());
        }
        // Delivered as a tap through AppLauncher rather than performClick, and the field must gain
        // focus from it.
        AppLauncher.tap(a, field);
        assertTrue(field.isFocused());
        field.setText(SITE + "shop.html");
        ShadowLooper.idleMainLooper();
        // the typed address shows beside Go, not under it
        View go = a.findViewById(R.id.go_button);
        assertTrue(go.isShown());
        // Compared in window coordinates through bounds, so a Go button drawn over the field
        // fails.
        assertFalse(android.graphics.Rect.intersects(bounds(field), bounds(go)));
        pressEnter(a);
        waitForPage(a, "shop.html");
    }

    @Test
    public void toolsButtonShowsTheLeftScreen() throws Exception {
        OperaMainActivity a = launch();
        click(a, R.id.bottom_bar_tools);
        // The left screen is reached from the start page, and below also over a loaded page, after
        // opening that page has hidden it.
        waitFor("the left screen from the start page", () -> leftScreenShown(a));
        type(a, SITE + "news.html");
        pressEnter(a);
        waitForPage(a, "news.html");
        assertFalse(leftScreenShown(a));
        click(a, R.id.bottom_bar_tools);
        waitFor("the left screen over a page", () -> leftScreenShown(a));
    }

    /** Whether the tab shows the start page, on its left screen (the page titled with the news). */
    private static boolean leftScreenShown(OperaMainActivity a) {
        android.support.v4.view.ViewPager pager = a.findViewById(R.id.startpage);
        // The pager's current page is identified by its title, and the tab must be showing its
        // native page.
        return tab(a).isNativePage() && a.getString(R.string.start_page_news)
                .equals(pager.getAdapter().getPageTitle(pager.getCurrentItem()));
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    public void startsInLandscapeAndKeepsTheRotationSetting() throws Exception {
        // the guide, which holds the screen in portrait, was seen
        SettingsManager.getInstance().setInt("guide_version_code", 7);
        // Launched straight into settings, with the landscape screen size from the Config above.
        OperaMainActivity a = launch(new Intent("com.opera.android.action.SHOW_SETTINGS"));
        assertTrue(a.started);
        assertTrue(a.findViewById(R.id.omni_bar).isShown());
        a.findViewById(R.id.settings_screen_rotation).performClick();
        ShadowLooper.idleMainLooper();
        // The rotation choices appear in a fragment tagged open_file, and the landscape entry is
        // found by its text.
        View options = a.getSupportFragmentManager().findFragmentByTag("open_file").getView();
        AppLauncher.findByText(options, a.getString(R.string.screen_rotation_landscape)).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());

        // After every activity is closed and the app is launched again, the chosen orientation is
        // still requested.
        AppLauncher.closeAll();
        a = launch();
        assertTrue(a.started);
        assertTrue(a.findViewById(R.id.favoriteGrid).isShown());
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
    }

    @Test
    public void actionBarAndBottomBarButtons() throws Exception {
        OperaMainActivity a = launch();
        type(a, SITE + "news.html");
        pressEnter(a);
        waitForPage(a, "news.html");
        type(a, SITE + "shop.html");
        pressEnter(a);
        waitForPage(a, "shop.html");
        // Two pages in history let back and forward each move one step, with each step waiting for
        // its page to be shown and fetched.
        click(a, R.id.back_button);
        waitForPage(a, "news.html");
        click(a, R.id.forward_button);
        waitForPage(a, "shop.html");
        // Editing ended with the page: the omnibar's right button reloads it, fetching it again.
        int fetches = fetchCount("shop.html");
        click(a, R.id.right_button);
        waitFor("reload", () -> fetchCount("shop.html") > fetches);

        click(a, R.id.bottom_bar_tabs);
        // The tabs button opens the sliding menu, and Back closes it.
        assertTrue(a.slidingMenu.isOpen());
        a.onBackPressed();
        assertFalse(a.slidingMenu.isOpen());
        // The overflow button and the bottom bar's menu button each show the function menu, with
        // Back in between.
        click(a, R.id.overflow_button);
        assertEquals(View.VISIBLE, a.functionMenu.getVisibility());
        a.onBackPressed();
        click(a, R.id.bottom_bar_menu);
        assertEquals(View.VISIBLE, a.functionMenu.getVisibility());
    }

    @Test
    public void appMenuEntriesOpenWhatTheyName() throws Exception {
        OperaMainActivity a = launch();
        click(a, R.id.bottom_bar_menu);
        click(a, R.id.app_menu_bookmarks_btn);
        waitFor("bookmarks", () -> shown(a, unnamed.BookmarkHistoryFragment.class));
        // Overlays are dismissed between entries, so each menu opens from the plain main UI.
        a.dismissOverlays(null, false);

        click(a, R.id.bottom_bar_menu);
        click(a, R.id.app_menu_download_btn);
        waitFor("downloads", () -> shown(a, unnamed.DownloadTabsFragment.class));
        a.dismissOverlays(null, false);

        // Read first so the check holds whatever night mode starts as.
        boolean night = SettingsManager.getInstance().isSettingOn("night_mode");
        click(a, R.id.bottom_bar_menu);
        click(a, R.id.app_menu_night_mode);
        assertEquals(!night, SettingsManager.getInstance().isSettingOn("night_mode"));

        click(a, R.id.bottom_bar_menu);
        click(a, R.id.app_menu_exit_btn);
        // The exit entry must leave a ButtonDialog as the latest dialog.
        assertTrue(unnamed.ButtonDialog.class.isInstance(org.robolectric.shadows.ShadowDialog.getLatestDialog()));
    }

    @Test
    public void fullScreenTakesTheRoomOfTheBars() throws Exception {
        OperaMainActivity a = launch();
        // the speed dial's add cell opens the farm page, which keeps room for the toolbar
        android.view.ViewGroup grid = a.findViewById(R.id.favoriteGrid);
        // The grid's last child is taken as the add cell.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        waitFor("farm page", () -> a.findViewById(R.id.speed_dial_farm_content) != null
                && a.findViewById(R.id.speed_dial_farm_content).isShown());
        View farm = a.findViewById(R.id.speed_dial_farm_content);
        View bar = a.findViewById(R.id.bottom_navigation_bar);
        // Before full screen, the farm content is padded at the top and the bottom bar sits
        // untranslated.
        assertTrue(farm.getPaddingTop() > 0);
        assertEquals(0, bar.getTranslationY(), 0);
        click(a, R.id.bottom_bar_menu);
        click(a, R.id.app_menu_full_screen_mode);
        // Full screen removes the top padding and moves the bottom bar down by exactly its own
        // height.
        waitFor("full screen", () -> farm.getPaddingTop() == 0 && bar.getTranslationY() == bar.getHeight());
    }

    @Test
    public void exitDialogExits() throws Exception {
        OperaMainActivity a = launch();
        // Exit notification is enabled so Back shows the dialog, and clear-history is preset so
        // the box can be checked against it.
        SettingsManager.getInstance().setBoolean("exit_never_notify", false);
        SettingsManager.getInstance().setBoolean("exit_clear_history", true);
        a.onBackPressed();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // the clear-history choice is as it was last made
        assertTrue(((android.widget.Checkable) dialog.findViewById(R.id.clear_history_box)).isChecked());
        ((unnamed.ButtonDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The dialog's positive button must finish the activity.
        assertTrue(a.isFinishing());
    }

    @Test
    public void welcomeDialogAfterAnUpdate() throws Exception {
        // the version that ran last, whose guide was seen, is updated to the next one
        android.content.pm.PackageInfo installed = unnamed.DeviceInfo2.getPackageInfo2(org.robolectric.RuntimeEnvironment.getApplication());
        // The post-increment stores the installed code, then raises the package info's code by
        // one. With code 100, version_code holds 100 and the package info reads 101, so the launch
        // sees a newer version than the last run.
        SettingsManager.getInstance().setInt("version_code", installed.versionCode++);
        SettingsManager.getInstance().setInt("guide_version_code", 7);
        try {
            launch();
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof unnamed.ButtonDialog && dialog.isShowing());
            assertNotNull(dialog.findViewById(R.id.welcome_dialog_presenter_show_welcome_dialog_view));
        } finally {
            // Undoes the raise even when an assertion fails.
            installed.versionCode--;
        }
    }

    @Test
    public void manageSpaceClearsAppData() throws Exception {
        OperaMainActivity a = launch();
        type(a, SITE + "news.html");
        pressEnter(a);
        waitForPage(a, "news.html");
        assertTrue(unnamed.HistoryManager.getInstance().hasEntries());
        // Turned on so that finding it off afterwards shows the settings were reset.
        SettingsManager.getInstance().setBoolean("exit_never_notify", true);
        File stray = new File(a.getFilesDir(), "stray.txt");
        // A file placed in the files directory, which clearing must delete.
        assertTrue(stray.createNewFile());
        // opened from the system's app settings while the browser runs
        ManageSpaceActivity m = Robolectric.buildActivity(ManageSpaceActivity.class).setup().get();
        // All three boxes are checked, the third found under the id dialog_info_scrollview, before
        // the view dialog_info_title is clicked.
        ManageSpaceActivity.getCookiesBox(m).setChecked(true);
        ManageSpaceActivity.getSettingsBox(m).setChecked(true);
        ((com.opera.android.custom_views.CheckBox) m.findViewById(R.id.dialog_info_scrollview)).setChecked(true);
        click(m, R.id.dialog_info_title);
        // Afterwards the setting is off, history is empty, the stray file is gone, the activity is
        // finishing and a toast was shown.
        assertFalse(SettingsManager.getInstance().isSettingOn("exit_never_notify"));
        assertFalse(unnamed.HistoryManager.getInstance().hasEntries());
        assertFalse(stray.exists());
        assertTrue(m.isFinishing());
        assertNotNull(ShadowToast.getLatestToast());
    }
}
