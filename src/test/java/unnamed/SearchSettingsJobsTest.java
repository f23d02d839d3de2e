package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import org.robolectric.shadows.ShadowLooper;

import standin.shadow.ShadowFetchingWebView;

/**
 * One test per search-and-settings job (J32-J37 of the job list), each from the app's own start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchSettingsJobsTest {

    @After
    public void stopServers() {
        standin.server.StubServers.stop();
    }

    /** The engine that the given search field uses now. */
    private static SearchEngine engine(SearchScope scope) {
        return SearchEngineManager.providerFor(scope).getEngine();
    }

    @Test
    public void j32OmnibarWordsSearchWithSelectedEngine() throws Exception {
        Activity a = AppLauncher.launch();
        SearchEngine engine = engine(SearchScope.OMNI_BAR);
        String host = android.net.Uri.parse(engine.buildSearchUrl("x", false)).getHost();
        BrowsingExtrasJobsTest.typeUrl(a, "fresh recipes");
        assertTrue(BrowsingExtrasJobsTest.waitFor(() -> {
            ShadowFetchingWebView page = BrowsingExtrasJobsTest.pageView(a, host);
            return page != null && page.getPage().title != null
                    && page.getPage().title.startsWith("fresh recipes");
        }));
    }

    @Test
    public void j33StandaloneSearchHandsQueryToBrowser() throws Exception {
        AppLauncher.launch();
        Intent search = IntentRouter.createSearchIntent(org.robolectric.RuntimeEnvironment.getApplication());
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        EditText field = SearchActivity.getSearchField(s);
        field.setText("news today");
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ShadowLooper.idleMainLooper();
        Intent view = shadowOf(s).getNextStartedActivity();
        assertNotNull(view);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        String host = view.getData().getHost();
        // the browser, started with that intent, shows the engine's result page for the query
        Activity a = AppLauncher.launch(view);
        assertTrue(BrowsingExtrasJobsTest.waitFor(() -> {
            ShadowFetchingWebView page = BrowsingExtrasJobsTest.pageView(a, host);
            return page != null && page.getPage().title != null
                    && page.getPage().title.startsWith("news today");
        }));
    }

    @Test
    public void j35SettingsCheckBoxIsStoredAndTakesEffect() throws Exception {
        Activity a = AppLauncher.launch(new Intent("com.opera.android.action.SHOW_SETTINGS"));
        ShadowLooper.idleMainLooper();
        boolean before = AdFilterManager.getInstance().isEnabled();
        View box = a.findViewById(R.id.settings_ad_filter);
        System.out.println("DBG before=" + before + " on=" + SettingsManager.getInstance().isSettingOn("ad_filter_webpage_ads_and_block_popups") + " checked=" + ((android.widget.Checkable) box).isChecked() + " box=" + box + " shown=" + box.isShown());
        box.performClick();
        ShadowLooper.idleMainLooper();
        System.out.println("DBG after on=" + SettingsManager.getInstance().isSettingOn("ad_filter_webpage_ads_and_block_popups") + " checked=" + ((android.widget.Checkable) box).isChecked() + " int=" + SettingsManager.getInstance().getIntValue("ad_filter_webpage_ads_and_block_popups"));
        // stored under the box's key, and the ad filter follows the setting
        assertEquals(!before, SettingsManager.getInstance().isSettingOn("ad_filter_webpage_ads_and_block_popups"));
        assertEquals(!before, AdFilterManager.getInstance().isEnabled());
    }

    @Test
    public void j36WallpaperPickerAppliesChosenTheme() throws Exception {
        Activity a = AppLauncher.launch();
        BrowsingExtrasJobsTest.clickMenuEntry(a, R.id.app_menu_wallpaper_btn);
        ViewGroup thumbs = a.findViewById(R.id.wallpaper_thumbnails);
        String current = ThemeManager.getCurrentTheme().name;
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
        assertEquals(other.getTag(), ThemeManager.getCurrentTheme().name);
    }
}
