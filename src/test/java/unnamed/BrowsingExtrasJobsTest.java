package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;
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

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.shadow.ShadowFetchingWebView;

/**
 * One test per browsing-extras job (J19-J23 of the job list), each from the app's own start.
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

    /** Types a URL into the omnibar and presses enter, as the user opens a page. */
    static void typeUrl(Activity a, String url) {
        EditText field = a.findViewById(R.id.url_field);
        field.requestFocus();
        field.setText(url);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper (its clock too) for up to ten seconds until the condition holds. */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        return condition.getAsBoolean();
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

    @Test
    public void j19DataSaveEntryShowsCompressionStatistics() throws Exception {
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
    public void j20NightModeEntrySwitchesThemeWithCutScene() throws Exception {
        Activity a = launch(null);
        clickMenuEntry(a, R.id.app_menu_night_mode);
        assertTrue(SettingsManager.getInstance().isSettingOn("night_mode"));
        ViewGroup main = a.findViewById(R.id.main);
        View last = main.getChildAt(main.getChildCount() - 1);
        assertTrue(last instanceof com.opera.android.nightmode.NightModeCutScenes);
    }

    @Test
    public void j21UserScriptIsInjectedIntoMatchingPage() throws Exception {
        Activity a = launch(null);
        typeUrl(a, "http://www.example.com/");
        // the preinstalled user script (include https?://.*) reaches the page once it loads
        assertTrue(waitFor(() -> {
            ShadowFetchingWebView page = pageView(a, "www.example.com");
            return page != null && String.join("\n", page.getScripts()).contains("data-user-script");
        }));
    }
}
