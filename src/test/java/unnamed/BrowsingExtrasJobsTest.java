package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebView;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.AppLauncher;
import com.opera.android.R;
import com.opera.android.settings.SettingsManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;


import standin.shadow.ShadowFetchingWebView;

/**
 * A link's background tab and image entries, text selection, media in tabs, data savings, night
 * mode and user scripts, each from the app's own start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BrowsingExtrasJobsTest {

    static Activity launch(android.content.Intent intent) throws Exception {
        return intent == null ? AppLauncher.launch() : AppLauncher.launch(intent);
    }

    /** Closes the app as the system does when it goes away (app singletons outlive a test). */
    static void closeApp() throws Exception {
        AppLauncher.close();
    }

    @After
    public void close() throws Exception {
        closeApp();
    }

    /** Opens the app menu from the bottom bar and clicks one of its entries. */
    static void clickMenuEntry(Activity a, int id) {
        a.findViewById(R.id.bottom_bar_menu).performClick();
        ShadowLooper.idleMainLooper();
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The stand-in engine of the WebView in the activity that shows a page of {@code host}. */
    static ShadowFetchingWebView pageView(Activity a, String host) {
        return find(a.getWindow().getDecorView(), host);
    }

    private static ShadowFetchingWebView find(View v, String host) {
        if (v instanceof WebView) {
            ShadowFetchingWebView engine = Shadow.extract(v);
            if (engine.getPage() != null && engine.getPage().url.contains(host)) {
                return engine;
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ShadowFetchingWebView found = find(g.getChildAt(i), host);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The tabs of the main activity. */
    static com.opera.android.browser.BrowserFragment tabs(Activity a) {
        return com.opera.android.OperaMainActivity.getTabManager((com.opera.android.OperaMainActivity) a);
    }

    /** The web view of the active tab's page. */
    static BrowserWebView webView(Activity a) {
        return ((WebviewBrowserView) tabs(a).getActiveTab().getActiveTab().currentPart.contents).webView;
    }

    /** Opens {@code url} from the omnibar and waits until its page is shown. */
    static ShadowFetchingWebView open(Activity a, String url) throws InterruptedException {
        AppLauncher.typeUrl(a, url);
        assertTrue(AppLauncher.waitFor(() -> {
            ShadowFetchingWebView engine = Shadow.extract(webView(a));
            return engine.getPage() != null && url.equals(engine.getPage().url);
        }));
        return Shadow.extract(webView(a));
    }

    /** Long-presses what {@code type}/{@code url} names in the page and clicks the menu entry {@code label}. */
    static void contextMenu(Activity a, int type, String url, int label) {
        BrowserWebView view = webView(a);
        ((ShadowFetchingWebView) Shadow.extract(view)).setHitTestResult(ShadowFetchingWebView.createHitTestResult(type, url));
        org.robolectric.Shadows.shadowOf(view).getOnLongClickListener().onLongClick(view);
        ShadowLooper.idleMainLooper();
        View entry = shown(a.getWindow().getDecorView(), a.getString(label));
        assertNotNull(a.getString(label), entry);
        entry.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The shown view with {@code text}, or its clickable parent. */
    static View shown(View v, String text) {
        if (v instanceof android.widget.TextView && v.isShown() && text.equals(((android.widget.TextView) v).getText().toString())) {
            while (!v.isClickable() && v.getParent() instanceof View) {
                v = (View) v.getParent();
            }
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shown(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the entry titled {@code title} of the page's selection action mode. */
    static void selectionAction(ShadowFetchingWebView engine, String title) {
        android.view.Menu menu = engine.getSelectionMode().getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void backgroundTabAndImageEntries() throws Exception {
        Activity a = launch(null);
        open(a, "http://www.example.com/");
        Tab2 home = tabs(a).getActiveTab();
        contextMenu(a, WebView.HitTestResult.SRC_ANCHOR_TYPE, "http://www.example.com/recipes.html", 2131296486);
        assertEquals(2, tabs(a).getTabCount());
        Tab2 background = (Tab2) tabs(a).getTabList().get(1);
        assertTrue(AppLauncher.waitFor(() -> "Example Recipes".equals(background.getCurrentTitle())));
        assertEquals(home, tabs(a).getActiveTab());
        // saving an image asks where to download it
        contextMenu(a, WebView.HitTestResult.IMAGE_TYPE, "http://www.example.com/ads/banner.png", 2131296489);
        assertNotNull(shown(a.getWindow().getDecorView(), "banner.png"));
    }

    @Test
    public void sharedImageCarriesItsTextAndUrl() throws Exception {
        Activity a = launch(null);
        // the page's share link names a title, a text and an image; a second share goes as the first
        ShadowFetchingWebView page = open(a, "http://www.example.com/photo.html");
        for (int i = 0; i < 2; i++) {
            page.clickLink("share");
            assertTrue(AppLauncher.waitFor(() -> ((FragmentActivity) a).getSupportFragmentManager().getFragments().stream()
                    .anyMatch(f -> f instanceof StartPageDialog)));
            StartPageDialog dialog = (StartPageDialog) ((FragmentActivity) a).getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof StartPageDialog).findFirst().get();
            ((android.app.AlertDialog) dialog.getDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            android.content.Intent send = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity()
                    .getParcelableExtra(android.content.Intent.EXTRA_INTENT);
            assertEquals("Marathon photo At the finish http://www.example.com/finish.png",
                    send.getStringExtra(android.content.Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void selectedTextIsCopiedAndSearched() throws Exception {
        Activity a = launch(null);
        ShadowFetchingWebView engine = open(a, "http://www.example.com/");
        assertTrue(engine.selectText("small site"));
        selectionAction(engine, "Copy");
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                a.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("small site", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(engine.selectText("small site"));
        selectionAction(engine, "Web search");
        // the app searches the selection itself with the omnibar's engine (no search intent leaves it)
        String search = SearchEngineManager.providerFor(SearchScope.OMNI_BAR).getEngine().buildSearchUrl("small site", false);
        assertTrue(AppLauncher.waitFor(() -> search.equals(tabs(a).getActiveTab().getCurrentUrl())));
        assertNull(org.robolectric.Shadows.shadowOf(a).getNextStartedActivity());
        assertNull(engine.getSelectionMode());
    }

    @Test
    public void mediaTabIsSuspendedWhileAnotherTabIsShown() throws Exception {
        Activity a = launch(null);
        ShadowFetchingWebView engine = open(a, "http://www.example.com/video.html");
        BrowserWebView video = webView(a);
        Tab2 videoTab = tabs(a).getActiveTab();
        // the page's script reports its playing video through the tab's bridge
        ((JsBridge) engine.getJavascriptInterface("OperaCallback")).setHasMediaPlaying(true);
        ShadowLooper.idleMainLooper();
        assertTrue(video.getKeepScreenOn());
        contextMenu(a, WebView.HitTestResult.SRC_ANCHOR_TYPE, "http://www.example.com/", 2131296487);
        assertTrue(tabs(a).getActiveTab() != videoTab);
        assertTrue(engine.isPaused());
        ((com.opera.android.OperaMainActivity) a).onTabSelected(videoTab);
        ShadowLooper.idleMainLooper();
        assertFalse(engine.isPaused());
    }

    @Test
    public void dataSaveEntryShowsCompressionStatistics() throws Exception {
        Activity a = launch(null);
        a.findViewById(R.id.bottom_bar_menu).performClick();
        ShadowLooper.idleMainLooper();
        // the entry shows the data savings (compression) setting as its state
        assertEquals(SettingsManager.getInstance().isSettingOn("compression"),
                a.findViewById(R.id.app_menu_data_save_btn).isSelected());
        a.findViewById(R.id.app_menu_data_save_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(((FragmentActivity) a).getSupportFragmentManager()
                .findFragmentByTag("TrafficStatisticFragment"));
    }

    @Test
    public void portalPageSwitchesDataSavings() throws Exception {
        Activity a = launch(null);
        boolean before = SettingsManager.getInstance().getCompression();
        ShadowFetchingWebView engine = open(a, "http://portal.example/");
        // the portal page's script calls the bridge that the app gave the page
        ((BrowserJsInterface) engine.getJavascriptInterface("OupengBrowser")).enableTurbo(!before);
        assertTrue(AppLauncher.waitFor(() -> SettingsManager.getInstance().getCompression() != before));
        // the settings are the process's
        SettingsManager.getInstance().setBoolean("compression", before);
    }

    @Test
    public void loadedPagesCountedPerSiteUnderTheirTitles() throws Exception {
        Activity a = launch(null);
        AppLauncher.typeUrl(a, "http://www.example.com/");
        com.opera.android.browser.BrowserFragment tabs =
                com.opera.android.OperaMainActivity.getTabManager((com.opera.android.OperaMainActivity) a);
        assertTrue(AppLauncher.waitFor(() -> "Example Home".equals(tabs.getActiveTab().getCurrentTitle())));
        // the sites as the statistics screen lists them (the screen itself stops where it formats
        // a count of 1 KB or more: the first commit's unit format is blank)
        SiteStats site = null;
        for (Object s : DataUsageStats.getInstance().querySites(SortMode.COMPRESSED, UsageScope.TOTAL, 15, null, true, 16, 16)) {
            site = "www.example.com".equals(((SiteStats) s).host) ? (SiteStats) s : site;
        }
        assertNotNull(site);
        assertEquals("Example Home", site.title);
        assertTrue(site.getBytes(UsageScope.TOTAL, true) > 992);
    }

    @Test
    public void nightModeEntrySwitchesThemeWithCutScene() throws Exception {
        Activity a = launch(null);
        clickMenuEntry(a, R.id.app_menu_night_mode);
        assertTrue(SettingsManager.getInstance().isSettingOn("night_mode"));
        ViewGroup main = a.findViewById(R.id.main);
        View last = main.getChildAt(main.getChildCount() - 1);
        assertTrue(last instanceof com.opera.android.nightmode.NightModeCutScenes);
        // once the cut scene has played, the omnibar and the bottom bar are in the night state
        for (int id : new int[] {R.id.omni_bar, R.id.bottom_bar_menu}) {
            View v = a.findViewById(id);
            assertTrue(AppLauncher.waitFor(() -> java.util.Arrays.stream(v.getDrawableState())
                    .anyMatch(s -> s == StateConstants.NIGHT_MODE_STATE_SET[0])));
        }
    }

    @Test
    public void userScriptIsInjectedIntoMatchingPage() throws Exception {
        Activity a = launch(null);
        AppLauncher.typeUrl(a, "http://www.example.com/");
        // the preinstalled user script (include https?://.*) reaches the page once it loads
        assertTrue(AppLauncher.waitFor(() -> {
            ShadowFetchingWebView page = pageView(a, "www.example.com");
            return page != null && String.join("\n", page.getScripts()).contains("data-user-script");
        }));
    }
}
