package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.opera.android.AppLauncher;
import com.opera.android.OperaMainActivity;
import com.opera.android.R;
import com.opera.android.browser.BrowserFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;

import standin.shadow.ShadowFetchingWebView;

/**
 * Browsing: a page load reaching the tab, the omnibar and the switcher, links and back/forward,
 * find in page and a link's context menu, each driven from the app's start as a user does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BrowsingJobsTest {
    private static final String HOME = "http://www.example.com/";

    private OperaMainActivity main;

    /**
     * The app's event bus is process-wide, but Robolectric makes a new app for each test: what this
     * test's activities registered (the find bar, the action bar...) goes with them, as the end of
     * the process would.
     */
    @After
    public void endProcess() throws Exception {
        AppLauncher.close();
    }

    private void launch() throws Exception {
        Activity a = AppLauncher.launch();
        main = (OperaMainActivity) a;
    }

    private Tab2 tab() {
        return OperaMainActivity.getTabManager(main).getActiveTab();
    }

    /** Installs an app that takes mailto links, as the device has. */
    private void installMailApp() throws Exception {
        ComponentName mailApp = new ComponentName("org.example.mail", "org.example.mail.Compose");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mailto");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(mailApp);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(mailApp, filter);
    }

    /** The texts of the shown text views under {@code v}. */
    private static List<String> shownTexts(View v) {
        List<String> texts = new ArrayList<>();
        if (v instanceof TextView && v.isShown()) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts.addAll(shownTexts(g.getChildAt(i)));
            }
        }
        return texts;
    }

    /** The web engine stand-in behind the active tab's page. */
    private ShadowFetchingWebView page() {
        WebviewBrowserView view = (WebviewBrowserView) tab().getActiveTab().currentPart.contents;
        return Shadow.extract(view.webView);
    }

    /** Loads {@code url} from the omnibar and waits for the page with {@code title}. */
    private void open(String url, String title) throws InterruptedException {
        AppLauncher.typeUrl(main, url);
        AppLauncher.waitFor(() -> title.equals(tab().getCurrentTitle()));
        assertEquals(title, tab().getCurrentTitle());
    }

    /** Records the load progress that the tabs report. */
    public static final class ProgressRecorder {
        final List<Double> values = new ArrayList<>();

        @Subscribe
        public void onProgress(DoubleValueEvent event) {
            values.add(event.value);
        }
    }

    @Test
    public void pageLoadReachesTabOmnibarAndSwitcher() throws Exception {
        launch();
        ProgressRecorder progress = new ProgressRecorder();
        EventBus.register(progress);
        try {
            open(HOME, "Example Home");
        } finally {
            EventBus.unregister(progress);
        }
        assertEquals(HOME, tab().getCurrentUrl());
        assertTrue(progress.values.toString(), progress.values.contains(1.0));
        assertTrue(progress.values.toString(), progress.values.stream().anyMatch(p -> p > 0 && p < 1));
        assertEquals(HOME, ((TextView) main.findViewById(R.id.url_field)).getText().toString());
        main.findViewById(R.id.bottom_bar_tabs).performClick();
        ShadowLooper.idleMainLooper();
        List<String> switcher = shownTexts(main.findViewById(R.id.tab_menu));
        assertTrue(switcher.toString(), switcher.contains("Example Home"));
    }

    @Test
    public void linksHistoryNewWindowAndExternalSchemes() throws Exception {
        launch();
        open(HOME, "Example Home");
        assertTrue(page().clickLink("page2"));
        AppLauncher.waitFor(() -> "Second Page".equals(tab().getCurrentTitle()));
        assertEquals("Second Page", tab().getCurrentTitle());

        main.findViewById(R.id.btn_left).performClick();
        AppLauncher.waitFor(() -> "Example Home".equals(tab().getCurrentTitle()));
        assertEquals(HOME, tab().getCurrentUrl());
        assertTrue(tab().canGoForward());
        main.findViewById(R.id.btn_second).performClick();
        AppLauncher.waitFor(() -> "Second Page".equals(tab().getCurrentTitle()));
        assertEquals(HOME + "page2.html", tab().getCurrentUrl());
        // the back menu lists the earlier page by its title
        main.showDashboard(new android.graphics.Rect());
        ShadowLooper.idleMainLooper();
        assertNotNull(findShownText(main.findViewById(R.id.overlay_container), "Example Home"));
        main.dismissBubble();

        main.onBackPressed();
        AppLauncher.waitFor(() -> "Example Home".equals(tab().getCurrentTitle()));
        assertEquals("Example Home", tab().getCurrentTitle());

        installMailApp();
        assertTrue(page().clickLink("mail"));
        ShadowLooper.idleMainLooper();
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertNotNull(mail);
        assertEquals("mailto:someone@example.com", mail.getDataString());

        BrowserFragment tabs = OperaMainActivity.getTabManager(main);
        assertTrue(page().clickLink("newwin"));
        AppLauncher.waitFor(() -> tabs.getTabCount() == 2 && "Example Shop".equals(tab().getCurrentTitle()));
        assertEquals(2, tabs.getTabCount());
        assertEquals("Example Shop", tab().getCurrentTitle());
    }

    @Test
    public void findInPageCountsAndSteps() throws Exception {
        launch();
        open(HOME + "page2.html", "Second Page");
        main.findViewById(R.id.bottom_bar_menu).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.app_menu_find_btn).performClick();
        ShadowLooper.idleMainLooper();
        EditText input = (EditText) main.findViewById(R.id.find_in_page_input);
        TextView matches = (TextView) main.findViewById(R.id.find_in_page_matches);
        assertTrue(input.isShown());
        input.setText("museum");
        AppLauncher.waitFor(() -> "1 of 2".equals(matches.getText().toString()));
        assertEquals("1 of 2", matches.getText().toString());
        main.findViewById(R.id.find_in_page_find_next).performClick();
        AppLauncher.waitFor(() -> "2 of 2".equals(matches.getText().toString()));
        assertEquals("2 of 2", matches.getText().toString());
        main.findViewById(R.id.find_in_page_find_prev).performClick();
        AppLauncher.waitFor(() -> "1 of 2".equals(matches.getText().toString()));
        assertEquals("1 of 2", matches.getText().toString());
        main.findViewById(R.id.find_in_page_close).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(input.isShown());
    }

    @Test
    public void linkContextMenuOpensInNewTab() throws Exception {
        launch();
        open(HOME, "Example Home");
        BrowserWebView webView = ((WebviewBrowserView) tab().getActiveTab().currentPart.contents).webView;
        ShadowFetchingWebView engine = Shadow.extract(webView);
        engine.setHitTestResult(ShadowFetchingWebView.createHitTestResult(
                android.webkit.WebView.HitTestResult.SRC_ANCHOR_TYPE, HOME + "recipes.html"));
        // The web engine passes a long press on to the view's long-click listener.
        shadowOf(webView).getOnLongClickListener().onLongClick(webView);
        ShadowLooper.idleMainLooper();
        View entry = findShownText(main.getWindow().getDecorView(), main.getString(2131296487));
        assertNotNull(entry);
        entry.performClick();
        BrowserFragment tabs = OperaMainActivity.getTabManager(main);
        AppLauncher.waitFor(() -> tabs.getTabCount() == 2 && "Example Recipes".equals(tab().getCurrentTitle()));
        assertEquals(2, tabs.getTabCount());
        assertEquals("Example Recipes", tab().getCurrentTitle());
    }

    /** The shown view whose text is {@code text}, or whose clickable parent holds it. */
    private static View findShownText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            View clickable = v;
            while (!clickable.isClickable() && clickable.getParent() instanceof View) {
                clickable = (View) clickable.getParent();
            }
            return clickable.isClickable() ? clickable : v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findShownText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A download link asks first: the confirmation page names the file and shows the free space,
     * which reads 0 here, in the warning colour. Confirming is refused and nothing is downloaded:
     * the name check's pattern is a blanked literal, so every name is refused before the space check.
     */
    @Test
    public void downloadLinkAsksAndIsRefused() throws Exception {
        launch();
        open(HOME, "Example Home");
        // the download list is the process's: an earlier test's may hold some
        int downloads = WebviewDownloadManager.getInstance().downloads.size();
        assertTrue(page().clickLink("download"));
        AppLauncher.waitFor(() -> main.findViewById(R.id.download_confirm_button) != null);
        View confirm = main.findViewById(R.id.download_confirm_button);
        assertNotNull("the confirmation page shows", confirm);
        assertEquals("report.txt", ((TextView) main.findViewById(R.id.download_path_input)).getText().toString());
        TextView free = main.findViewById(R.id.download_free_space);
        assertTrue(free.isShown());
        assertEquals(0xffff0000, free.getCurrentTextColor());
        confirm.performClick();
        ShadowLooper.idleMainLooper();
        View toast = org.robolectric.shadows.ShadowToast.getLatestToast().getView();
        assertNotNull("a refusal is shown", AppLauncher.findByText(toast, main.getString(R.string.download_name_invalid_error)));
        assertEquals(downloads, WebviewDownloadManager.getInstance().downloads.size());
    }

    /** Certificate errors as the engine reports them: only a proceed marks the certificate as accepted. */
    @Test
    public void certificateErrorIsAcceptedOnlyWhenTheUserProceeds() throws Exception {
        launch();
        open(HOME, "Example Home");
        android.net.http.SslCertificate certificate = new android.net.http.SslCertificate(
                "CN=shop.example", "CN=Unknown Authority", (java.util.Date) null, null);
        android.webkit.WebView view = ((WebviewBrowserView) tab().getActiveTab().currentPart.contents).webView;
        List<String> answers = new ArrayList<>();
        for (int button : new int[] {android.content.DialogInterface.BUTTON_NEGATIVE, android.content.DialogInterface.BUTTON_POSITIVE}) {
            page().getWebViewClient().onReceivedSslError(view, new android.webkit.SslErrorHandler() {
                @Override
                public void proceed() {
                    answers.add("proceed");
                }

                @Override
                public void cancel() {
                    answers.add("cancel");
                }
            }, new android.net.http.SslError(android.net.http.SslError.SSL_UNTRUSTED, certificate, "https://shop.example/"));
            ShadowLooper.idleMainLooper();
            ((ButtonDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(button).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(button == android.content.DialogInterface.BUTTON_POSITIVE,
                    WebviewBrowserView.acceptedCertNames.contains("shop.example"));
        }
        assertEquals(List.of("cancel", "proceed"), answers);
    }

    /** When the app's screen ends, its browser no longer answers the app's events (here the cookie setting). */
    @Test
    public void endedBrowserLetsGoOfTheAppsEvents() throws Exception {
        launch();
        AppLauncher.close();
        android.webkit.CookieManager.getInstance().setAcceptCookie(false);
        EventBus.post(new TextEvent("accept_cookies"));
        ShadowLooper.idleMainLooper();
        assertFalse(android.webkit.CookieManager.getInstance().acceptCookie());
    }
}
