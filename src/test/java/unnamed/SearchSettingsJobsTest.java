package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.opera.android.AppLauncher;
import com.opera.android.R;
import com.opera.android.SearchActivity;
import com.opera.android.settings.SettingsManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.shadow.ShadowFetchingWebView;

/**
 * The search box and its suggestions, standalone search, settings and wallpaper, each from the
 * app's own start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchSettingsJobsTest {

    @After
    public void close() throws Exception {
        BrowsingExtrasJobsTest.closeApp();
    }

    @Test
    public void searchBoxShowsSuggestions() throws Exception {
        Activity a = BrowsingExtrasJobsTest.launch(null);
        // the engines list is the server's (fetched a minute after the start, when a page is shown)
        ContentCache.getInstance().checkTimes.clear();
        ContentCache.getInstance().resetState(PageType.SEARCH_ENGINES);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        AppLauncher.typeUrl(a, "http://www.example.com/");
        android.content.SharedPreferences prefs = ContentCache.getInstance().prefs;
        // the fetcher stores the list, then hands it to the main thread, which replaces the engines
        // (an earlier test's list with the same names may be shown until then)
        java.util.concurrent.ThreadPoolExecutor fetcher = ContentCache.getInstance().executor;
        assertTrue(AppLauncher.waitFor(() -> prefs.getString(PageType.SEARCH_ENGINES + "last_modified", null) != null
                && fetcher.getActiveCount() == 0 && fetcher.getQueue().isEmpty()));
        ShadowLooper.idleMainLooper();
        com.opera.android.search.SearchView search = ((com.opera.android.OperaMainActivity) a).searchView;
        // the engine picker on the search page shows the fetched list: choose its second engine
        ViewGroup grid = search.findViewById(R.id.engine_grid);
        View[] site = new View[1];
        assertTrue(AppLauncher.waitFor(() -> {
            site[0] = null;
            for (int i = 0; i < grid.getChildCount(); i++) {
                Object engine = grid.getChildAt(i).getTag();
                if (engine instanceof SearchEngine && "Site".equals(((SearchEngine) engine).getTitle())
                        && SearchEngineManager.getInstance().getEngines(SearchScope.SEARCH_VIEW).contains(engine)) {
                    site[0] = grid.getChildAt(i);
                }
            }
            return site[0] != null;
        }));
        site[0].performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Site", SearchEngineManager.providerFor(SearchScope.SEARCH_VIEW).getEngine().getTitle());
        // tapping the search page's box opens the search bar; typing asks the engine's server
        search.findViewById(R.id.search_current_text).performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        EditText input = a.findViewById(R.id.search_input);
        input.setText("Example N");
        assertTrue(AppLauncher.waitFor(() -> {
            // the rows the suggestion list shows
            for (Object row : com.opera.android.search.SearchView.getSuggestionController(search).adapter.visibleItems) {
                if ("Example News".equals(((ResultItem) row).getKey())) {
                    return true;
                }
            }
            return false;
        }));
    }

    @Test
    public void omnibarEnginePickerSetsTheEngine() throws Exception {
        Activity a = BrowsingExtrasJobsTest.launch(null);
        EditText field = a.findViewById(R.id.url_field);
        field.performClick();
        field.setText("recipes");
        ShadowLooper.idleMainLooper();
        // typing words shows the engine button in the omnibar; it opens the engine menu
        View engineButton = a.findViewById(R.id.scan_button);
        assertTrue(engineButton.isShown());
        engineButton.performClick();
        android.widget.ListView engines = a.findViewById(R.id.omnibar_search_menu_list);
        assertTrue(AppLauncher.waitFor(() -> engines.isShown() && engines.getChildCount() > 1));
        View other = engines.getChildAt(1);
        other.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(other.getTag(), SearchEngineManager.providerFor(SearchScope.OMNI_BAR).getEngine());
        assertTrue(!engines.isShown());
    }

    /** Taps the start page's search box, which opens the search bar. */
    private static void openSearchBar(com.opera.android.search.SearchView search) {
        search.findViewById(R.id.search_current_text).performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    public void searchesStayRecentUntilTheHistoryIsCleared() throws Exception {
        Activity a = BrowsingExtrasJobsTest.launch(null);
        com.opera.android.search.SearchView search = ((com.opera.android.OperaMainActivity) a).searchView;
        openSearchBar(search);
        EditText input = a.findViewById(R.id.search_input);
        input.setText("recipes");
        a.findViewById(R.id.cancel_or_go_button).performClick();
        ShadowLooper.idleMainLooper();
        a.onBackPressed();
        // the search box opened again lists the words searched with the go button
        openSearchBar(search);
        input.setText("");
        android.widget.ListView rows = com.opera.android.search.SearchView.getSuggestionController(search).listView;
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.findByText(rows, "recipes") != null));
        // the settings, asked for by the system, clear the search history
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(a, "onNewIntent", org.robolectric.util.ReflectionHelpers
                .ClassParameter.from(Intent.class, new Intent("com.opera.android.action.SHOW_SETTINGS")));
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.settings_clear_data_button).performClick();
        ButtonDialog clear = (ButtonDialog) ShadowDialog.getLatestDialog();
        ((com.opera.android.custom_views.CheckBox) clear.findViewById(R.id.clear_search_history)).setChecked(true);
        clear.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.findByText(rows, "recipes") == null));
    }

    @Test
    public void shippedDataHostsLoad() throws Exception {
        Activity a = BrowsingExtrasJobsTest.launch(null);
        // a preinstalled speed dial to one of the hosts that the shipped data names (engines, sites)
        ((View) AppLauncher.findByText(a.findViewById(R.id.favoriteGrid), "News").getParent()).performClick();
        assertTrue(AppLauncher.waitFor(() -> {
            ShadowFetchingWebView page = BrowsingExtrasJobsTest.pageView(a, "news.example");
            return page != null && "Example Home".equals(page.getPage().title);
        }));
    }

    @Test
    public void standaloneSearchOpensHotWordInBrowser() throws Exception {
        // as the ongoing notification starts it: the hot word shown as the field's hint
        Intent search = IntentRouter.createSearchIntent(org.robolectric.RuntimeEnvironment.getApplication());
        search.putExtra("hwlabel", "Today's news");
        search.putExtra("hwurl", "http://www.example.com/news.html");
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        EditText field = SearchActivity.getSearchField(s);
        assertEquals("Today's news", field.getHint().toString());
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ShadowLooper.idleMainLooper();
        Intent view = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // the browser, started with that intent, shows the hot word's page
        Activity a = BrowsingExtrasJobsTest.launch(view);
        assertTrue(AppLauncher.waitFor(() -> {
            ShadowFetchingWebView page = BrowsingExtrasJobsTest.pageView(a, "www.example.com/news.html");
            return page != null && "Example News".equals(page.getPage().title);
        }));
    }

    @Test
    public void hardwareEnterSubmitsTheSearchOnce() throws Exception {
        Intent search = IntentRouter.createSearchIntent(org.robolectric.RuntimeEnvironment.getApplication());
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        EditText field = SearchActivity.getSearchField(s);
        field.setText("http://www.example.com/news.html");
        // a hardware key gives a press and a release
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        ShadowLooper.idleMainLooper();
        assertEquals("http://www.example.com/news.html", shadowOf(s).getNextStartedActivity().getDataString());
        assertNull(shadowOf(s).getNextStartedActivity());
    }

    @Test
    public void settingsCheckBoxIsStoredAndTakesEffect() throws Exception {
        Activity a = BrowsingExtrasJobsTest.launch(new Intent("com.opera.android.action.SHOW_SETTINGS"));
        ShadowLooper.idleMainLooper();
        boolean before = AdFilterManager.getInstance().isEnabled();
        View box = a.findViewById(R.id.settings_ad_filter);
        box.performClick();
        ShadowLooper.idleMainLooper();
        // stored under the box's key, and the ad filter follows the setting
        assertEquals(!before, SettingsManager.getInstance().isSettingOn("ad_filter_webpage_ads_and_block_popups"));
        assertEquals(!before, AdFilterManager.getInstance().isEnabled());
    }

    @Test
    public void settingsEntriesTakeClicks() throws Exception {
        Activity a = BrowsingExtrasJobsTest.launch(new Intent("com.opera.android.action.SHOW_SETTINGS"));
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.settings_paging).performClick();
        ShadowLooper.idleMainLooper();
        android.app.Dialog paging = ShadowDialog.getLatestDialog();
        assertTrue(paging instanceof ButtonDialog && paging.isShowing());
        paging.dismiss();
        a.findViewById(R.id.settings_font_size).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(((com.opera.android.OperaMainActivity) a).getSupportFragmentManager()
                .findFragmentByTag("font_size_adjust_dialog_tag") instanceof FontSizeDialog);
        // the close button closes the page, and the menu of the browser beneath takes clicks again
        a.findViewById(R.id.settings_close_button).performClick();
        ShadowLooper.idleMainLooper();
        boolean night = SettingsManager.getInstance().isSettingOn("night_mode");
        BrowsingExtrasJobsTest.clickMenuEntry(a, R.id.app_menu_night_mode);
        assertEquals(!night, SettingsManager.getInstance().isSettingOn("night_mode"));
    }

    @Test
    public void fontSizeIsKeptWhenItsDialogIsLeftWithBack() throws Exception {
        Activity a = BrowsingExtrasJobsTest.launch(new Intent("com.opera.android.action.SHOW_SETTINGS"));
        ShadowLooper.idleMainLooper();
        // left unchanged, the dialog stores nothing
        pressBack(openFontSizeDialog(a));
        assertFalse(SettingsManager.getInstance().contains("webview_font_size_index"));
        android.app.Dialog dialog = openFontSizeDialog(a);
        ((android.widget.SeekBar) dialog.findViewById(R.id.font_size_dialog_on_create_view_view_3))
                .setProgress(new FontSizeScale().toLevel(150));
        pressBack(dialog);
        assertEquals(150, SettingsManager.getInstance().getIntValue("webview_font_size_index"));
        assertNotNull(AppLauncher.findByText(a.findViewById(R.id.settings_font_size), "150%"));
    }

    private static android.app.Dialog openFontSizeDialog(Activity a) {
        a.findViewById(R.id.settings_font_size).performClick();
        ShadowLooper.idleMainLooper();
        return ((android.support.v4.app.DialogFragment) ((com.opera.android.OperaMainActivity) a).getSupportFragmentManager()
                .findFragmentByTag("font_size_adjust_dialog_tag")).getDialog();
    }

    /** The system's Back key, as the dialog's window receives it. */
    private static void pressBack(android.app.Dialog dialog) {
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
    }

    /** Taps the settings entry {@code id} and returns the view of the option dialog that it opens. */
    private static View openOptions(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return ((com.opera.android.OperaMainActivity) a).getSupportFragmentManager().findFragmentByTag("open_file").getView();
    }

    @Test
    public void userAgentChoiceIsTheOneLabelled() throws Exception {
        Activity a = BrowsingExtrasJobsTest.launch(new Intent("com.opera.android.action.SHOW_SETTINGS"));
        ShadowLooper.idleMainLooper();
        View options = openOptions(a, R.id.settings_user_agent);
        AppLauncher.findByText(options, "Desktop").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(DeviceType.DESKTOP, SettingsManager.getInstance().getUserAgent());
    }

    /**
     * The settings page and an option dialog read as words: no caption or title is made from the
     * name of the code that looks it up, and each option is the one that the code counts it as.
     */
    @Test
    public void settingsCaptionsAndOptionsReadAsWords() throws Exception {
        Activity a = BrowsingExtrasJobsTest.launch(new Intent("com.opera.android.action.SHOW_SETTINGS"));
        ShadowLooper.idleMainLooper();
        View options = openOptions(a, R.id.settings_tab_manager_open_mode);
        for (String codeName : new String[] {"Tab manager open mode", "Ui color", "Option dialog on create"}) {
            assertNull(codeName, AppLauncher.findByText(a.getWindow().getDecorView(), codeName));
            assertNull(codeName, AppLauncher.findByText(options, codeName));
        }
        // the first option is the one that the code logs as "left"
        AppLauncher.findByText(options, "Left").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, SettingsManager.getInstance().getIntValue("tab_manager_open_mode"));
    }

    @Test
    public void wallpaperPickerAppliesChosenTheme() throws Exception {
        Activity a = BrowsingExtrasJobsTest.launch(null);
        BrowsingExtrasJobsTest.clickMenuEntry(a, R.id.app_menu_wallpaper_btn);
        ViewGroup thumbs = a.findViewById(R.id.wallpaper_thumbnails);
        String current = ThemeManager.getCurrentName();
        View other = null;
        for (int i = 0; i < thumbs.getChildCount() && other == null; i++) {
            Object tag = thumbs.getChildAt(i).getTag();
            if (!"plus".equals(tag) && !current.equals(tag)) {
                other = thumbs.getChildAt(i);
            }
        }
        assertNotNull(other);
        other.performClick();
        ShadowLooper.idleMainLooper();
        // the chosen theme is the one applied and stored as the selection
        assertEquals(other.getTag(), ThemeManager.getCurrentName());
        assertTrue(SettingsManager.getInstance().getStringValue("selected_theme").contains((String) other.getTag()));
    }

    /** When the app's screen ends, its search page no longer follows the search engines. */
    @Test
    public void endedSearchPageLetsGoOfTheEngines() throws Exception {
        Activity a = BrowsingExtrasJobsTest.launch(null);
        com.opera.android.search.SearchView search = ((com.opera.android.OperaMainActivity) a).searchView;
        BrowsingExtrasJobsTest.closeApp();
        java.lang.reflect.Field observers = SearchEngineManager.class.getDeclaredField("observers");
        observers.setAccessible(true);
        assertFalse(((java.util.List<?>) observers.get(SearchEngineManager.getInstance())).contains(search));
    }
}
