package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import com.opera.android.AppLauncher;
import com.opera.android.R;
import com.opera.android.ongoing.WeatherAndSearchService;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import standin.server.StubServers;

/**
 * Services and accounts: pushed content and the ad filter list, push messages, the ongoing
 * notification, accounts and third-party login, sync, gifts, crash logs, statistics, games and
 * feedback, each from the app's own start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ServicesJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Ends the app as the system does when it goes away (app singletons outlive a test). */
    @After
    public void close() throws Exception {
        AppLauncher.close();
    }

    /** Runs the services that the app started, as the host does (Robolectric only records them). */
    private void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The host hands a broadcast to the manifest's receivers whose filters match it. */
    private void handToReceivers(Intent sent) throws Exception {
        for (android.content.pm.ResolveInfo r : app.getPackageManager().queryBroadcastReceivers(sent, 0)) {
            ((android.content.BroadcastReceiver) Class.forName(r.activityInfo.name).newInstance()).onReceive(app, sent);
        }
    }

    @Test
    public void pushMessageShownAsNotification() throws Exception {
        AppLauncher.launch();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(AppLauncher.waitFor(() -> {
            runStartedServices();
            return !shadowOf(nm).getAllNotifications().isEmpty();
        }));
        assertFalse(StubServers.received("messaged.vendor.example").isEmpty());
        assertEquals("Welcome", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentTitle().toString());
        // the user taps it: the message's page opens through the launcher
        shadowOf(app).clearNextStartedActivities();
        shadowOf(app).clearBroadcastIntents();
        shadowOf(nm).getAllNotifications().get(0).contentIntent.send();
        ShadowLooper.idleMainLooper();
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            handToReceivers(sent);
        }
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse("http://www.example.com/news.html"), open.getData());
        assertTrue(IntentRouter.isIntentType(IntentType.CNM_MESSAGE, open));
    }

    @Test
    public void pushMessageWithoutUrlOpensTheApp() throws Exception {
        AppLauncher.launch();
        shadowOf(app).clearNextStartedActivities();
        // the host hands the tap on a message that came without a URL to the manifest's receivers
        Intent click = new Intent("com.opera.android.pushsdk.action.CLICK").setPackage(app.getPackageName());
        click.setData(Uri.parse("content://m2")).putExtra("message_id", "m2");
        handToReceivers(click);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(com.opera.android.OperaStartActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void ongoingWeatherNotification() throws Exception {
        AppLauncher.launch();
        // once the network is up, the left screen's weather card gets the weather of the city that
        // the server picks and starts the ongoing notification with it
        app.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(AppLauncher.waitFor(() -> {
            runStartedServices();
            return shadowOf(nm).getNotification("ongoing_search_shortcut_notify", 0) != null;
        }));
        assertEquals("Beijing", app.getSharedPreferences("ongoing_weather_search_setting", 0).getString("city", ""));
    }

    @Test
    public void adFilterTurnedOnInSettingsLoadsItsList() throws Exception {
        // the filter and the settings are the process's: start as on a fresh install, filter off
        AdFilterManager manager = AdFilterManager.getInstance();
        manager.filter = null;
        manager.needsReload = true;
        com.opera.android.settings.SettingsManager.getInstance().setInt("ad_filter_webpage_ads_and_block_popups", 0);
        Activity a = AppLauncher.launch(new Intent("com.opera.android.action.SHOW_SETTINGS"));
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.settings_ad_filter).performClick();
        assertTrue(AppLauncher.waitFor(() -> manager.filter != null));
        // its rules, keyed by their text up to the separator
        assertTrue(manager.filter.blockRules.hasKey("||ads.example.com"));
        a.findViewById(R.id.settings_ad_filter).performClick();
        assertFalse(manager.isEnabled());
    }

    @Test
    public void javaCrashIsLogged() throws Exception {
        Activity a = AppLauncher.launch();
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException("crash for the log"));
        File[] logs = new File(a.getFilesDir(), "crashlogs").listFiles();
        assertNotNull(logs);
        assertTrue(new String(Files.readAllBytes(logs[0].toPath()), "UTF-8").contains("crash for the log"));
        assertFalse(StubServers.received("crash.browser.example").isEmpty());
    }

    @Test
    public void pushedSearchEnginesFetchedAsPagesAreShown() throws Exception {
        Activity a = AppLauncher.launch();
        // the pushed content cache is the process's: start its engines list as on a fresh install
        ContentCache cache = ContentCache.getInstance();
        cache.checkTimes.clear();
        cache.resetState(PageType.SEARCH_ENGINES);
        cache.resetState(PageType.SEARCH_HOT_WORDS);
        cache.resetState(PageType.SERVICE_CONFIG);
        // the pushed content is fetched a minute after the start, when a page is shown
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        AppLauncher.typeUrl(a, "http://www.example.com/");
        android.content.SharedPreferences prefs = cache.prefs;
        assertTrue(AppLauncher.waitFor(() -> prefs.getString(PageType.SEARCH_ENGINES + "last_modified", null) != null));
        boolean asked = false;
        for (StubServers.Request r : StubServers.received("cp.acme.example")) {
            asked |= r.path.equals("/SearchEngines/config.xml");
        }
        assertTrue(asked);
        // and the hot words for the search view, taken by their handler
        assertTrue(AppLauncher.waitFor(() -> prefs.getString(PageType.SEARCH_HOT_WORDS + "last_modified", null) != null));
        // and the service config, which turns turbo under wifi off (the settings are the process's)
        com.opera.android.settings.SettingsManager settings = com.opera.android.settings.SettingsManager.getInstance();
        assertTrue(AppLauncher.waitFor(() -> !settings.isSettingOn("turbo_wifi_enable")));
        settings.setBoolean("turbo_wifi_enable", true);
    }

    @Test
    public void accountSignUpSignOutSignIn() throws Exception {
        Activity a = AppLauncher.launch();
        android.webkit.WebView page = openAccountPage(a);
        // the account pages' script calls the bridge as the user signs up, out and in
        SyncJsBridge bridge = (SyncJsBridge) shadowOf(page).getJavascriptInterface("OupengBrowser");
        bridge.passportRequest(1, "{\"action\":0,\"username\":\"alice\",\"password\":\"secret-1\"}");
        assertTrue(AppLauncher.waitFor(() -> scriptsOf(page).contains("syncFunc(1")));
        assertFalse(UserAccountManager.isLoggedIn());
        bridge.passportRequest(2, "{\"action\":1,\"username\":\"alice\",\"password\":\"secret-1\"}");
        assertTrue(AppLauncher.waitFor(UserAccountManager::isLoggedIn));
        assertEquals("alice", UserAccountManager.getUserName());
        // the page shows the name that the bridge gives, and its sign-out button opens the user link
        String html = htmlOf(page);
        assertTrue(new org.json.JSONObject(bridge.getUserInfo()).has("username") && html.contains("u.username"));
        assertTrue(html.contains("OupengBrowser.openUrlInBrowser('oupeng://user/logout', false)"));
        bridge.openUrlInBrowser("oupeng://user/logout", false);
        assertTrue(AppLauncher.waitFor(() -> !UserAccountManager.isLoggedIn()));
    }

    @Test
    public void accountFieldsWithFormCharactersReachTheServerWhole() throws Exception {
        Activity a = AppLauncher.launch();
        android.webkit.WebView page = openAccountPage(a);
        SyncJsBridge bridge = (SyncJsBridge) shadowOf(page).getJavascriptInterface("OupengBrowser");
        bridge.passportRequest(1, "{\"action\":0,\"username\":\"ann lee\",\"password\":\"a&b=c+d%e\"}");
        assertTrue(AppLauncher.waitFor(() -> scriptsOf(page).contains("syncFunc(1")));
        java.util.List<StubServers.Request> signUps = sent("passport.browser.example", 0, "/api/sign_up");
        StubServers.Request signUp = signUps.get(signUps.size() - 1);
        assertEquals("ann lee", signUp.param("username"));
        assertEquals("a&b=c+d%e", signUp.param("password"));
    }

    @Test
    public void passportRequestWithoutAKnownActionIsAnsweredAsFailed() throws Exception {
        Activity a = AppLauncher.launch();
        android.webkit.WebView page = openAccountPage(a);
        SyncJsBridge bridge = (SyncJsBridge) shadowOf(page).getJavascriptInterface("OupengBrowser");
        // a request without an action, and one with an action past the last, each get a failure
        bridge.passportRequest(6, "{\"username\":\"alice\"}");
        bridge.passportRequest(7, "{\"action\":20}");
        assertTrue(AppLauncher.waitFor(() -> scriptsOf(page).contains("syncFunc(6, '{\"status_code\" : -1}')")
                && scriptsOf(page).contains("syncFunc(7, '{\"status_code\" : -1}')")));
    }

    private static String scriptsOf(android.webkit.WebView page) {
        return String.valueOf(((standin.shadow.ShadowFetchingWebView) org.robolectric.shadow.api.Shadow.extract(page)).getScripts());
    }

    private static String htmlOf(android.webkit.WebView page) {
        return ((standin.shadow.ShadowFetchingWebView) org.robolectric.shadow.api.Shadow.extract(page)).getPage().html;
    }

    @Test
    public void feedbackPageTakesAMessage() throws Exception {
        Intent intent = AppLauncher.launchIntent();
        IntentRouter.putIntentType(intent, IntentType.UMENG_FEEDBACK);
        Activity a = AppLauncher.launch(intent);
        ShadowLooper.idleMainLooper();
        android.widget.EditText reply = (android.widget.EditText) a.findViewById(R.id.reply_edit);
        reply.setText("Pages load fast");
        a.findViewById(R.id.reply_button).performClick();
        ShadowLooper.idleMainLooper();
        android.widget.ListView list = (android.widget.ListView) a.findViewById(R.id.feedback_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Pages load fast", ((FeedbackMessage) list.getAdapter().getItem(0)).getText());
    }

    @Test
    public void pushedSplashTaken() throws Exception {
        Activity a = AppLauncher.launch();
        // the pushed content cache is the process's: start its splash as on a fresh install
        ContentCache.getInstance().checkTimes.clear();
        ContentCache.getInstance().resetState(PageType.SPLASH);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        AppLauncher.typeUrl(a, "http://www.example.com/");
        com.opera.android.settings.SettingsManager settings = com.opera.android.settings.SettingsManager.getInstance();
        assertTrue(AppLauncher.waitFor(() -> settings.getStringValue("pushed_splash_path").endsWith("/splash.png")));
        assertTrue(new File(settings.getStringValue("pushed_splash_path")).isFile());
        // the image is asked for at the screen's sizes
        assertTrue(StubServers.received("cp.acme.example").stream().anyMatch(r -> r.path.matches("/SplashScreen/res/\\d+/\\d+/splash.png")));
        assertTrue(SplashScreenManager.isWithinSplashPeriod());
        // the next start shows it
        AppLauncher.close();
        ViewGroup splash = (ViewGroup) AppLauncher.launch().findViewById(R.id.splash);
        assertTrue(splash.getChildAt(splash.getChildCount() - 1) instanceof com.opera.android.splash.PushedSplash);
    }

    /** The WebView in the tree whose page's URL ends with {@code suffix}. */
    private static android.webkit.WebView findPage(android.view.View v, String suffix) {
        if (v instanceof android.webkit.WebView) {
            String url = ((android.webkit.WebView) v).getUrl();
            return url != null && url.endsWith(suffix) ? (android.webkit.WebView) v : null;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.webkit.WebView found = findPage(((ViewGroup) v).getChildAt(i), suffix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void gamesPageDownloadsAGame() throws Exception {
        Activity a = AppLauncher.launch();
        AppLauncher.typeUrl(a, "http://games.portal.example/");
        assertTrue(AppLauncher.waitFor(() -> findPage(a.getWindow().getDecorView(), "games.portal.example/") != null
                && "Games".equals(findPage(a.getWindow().getDecorView(), "games.portal.example/").getTitle())));
        android.webkit.WebView page = findPage(a.getWindow().getDecorView(), "games.portal.example/");
        // the page's download button calls the games bridge that the app gave the page: the game's
        // download is made for the games folder and fetched (downloads end stopped by a blanked name)
        ((GameCenterJsInterface) shadowOf(page).getJavascriptInterface("GameCenter"))
                .startDownloadPackage("42", "app.apk", "Example game", "http://games.portal.example/download/app.apk");
        assertTrue(AppLauncher.waitFor(() -> {
            for (DownloadItem item : DownloadManager2.getInstance().downloads) {
                if (GameCenterPlugin.getGameCenterId(item) == 42
                        && item.getFile().getPath().endsWith("/browser/GameCenter/app.apk")) {
                    return true;
                }
            }
            return false;
        }));
        assertTrue(AppLauncher.waitFor(() -> !sent("games.portal.example", 0, "/download/app.apk").isEmpty()));
    }

    @Test
    public void qqLoginThenRenrenLoginThroughTheirStandIns() throws Exception {
        Activity a = AppLauncher.launch();
        android.webkit.WebView page = openAccountPage(a);
        SyncJsBridge bridge = (SyncJsBridge) shadowOf(page).getJavascriptInterface("OupengBrowser");
        // the page's QQ button; the user allows the access on the QQ page
        android.app.Dialog qq = thirdPartyLogin(a, bridge, "qq", "Authorize", "allow");
        assertEquals("qq", PrefsStore2.getValue("user_center", "login_account"));
        // the login page stays until Back closes it; signed out, the page's Renren button logs in
        qq.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        qq.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        UserAccountManager.getInstance().logout(null);
        thirdPartyLogin(a, bridge, "renren", "Log in", "login");
        assertEquals("renren", PrefsStore2.getValue("user_center", "login_account"));
    }

    /** Asks for the login of {@code platform}, clicks {@code link} on its page titled {@code title}; returns its dialog once signed in. */
    private static android.app.Dialog thirdPartyLogin(Activity a, SyncJsBridge bridge, String platform, String title,
            String link) throws Exception {
        bridge.passportRequest(1, "{\"action\":0,\"thirdparty_name\":\"" + platform + "\"}");
        ShadowLooper.idleMainLooper();
        LoginWebFragment login = null;
        for (Object f : ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            login = f instanceof LoginWebFragment && ((LoginWebFragment) f).platform.equals(platform) ? (LoginWebFragment) f : login;
        }
        assertNotNull(login);
        android.webkit.WebView loginPage = findPage(login.getDialog().getWindow().getDecorView(), "");
        assertTrue(AppLauncher.waitFor(() -> title.equals(loginPage.getTitle())));
        ((standin.shadow.ShadowFetchingWebView) org.robolectric.shadow.api.Shadow.extract(loginPage)).clickLink(link);
        assertTrue(AppLauncher.waitFor(UserAccountManager::isLoggedIn));
        return login.getDialog();
    }

    @Test
    public void sinaLoginThroughItsStandIn() throws Exception {
        Activity a = AppLauncher.launch();
        android.webkit.WebView page = openAccountPage(a);
        // the account page's sign-in button opens the sign-in page, which has the Sina button
        page.loadUrl(page.getUrl().replace("index.html", "login.html"));
        assertTrue(AppLauncher.waitFor(() -> "Sign in".equals(page.getTitle())));
        String html = htmlOf(page);
        assertTrue(html.contains("Account.request({action: 0, thirdparty_name: 'sina'}"));
        ((SyncJsBridge) shadowOf(page).getJavascriptInterface("OupengBrowser"))
                .passportRequest(5, "{\"action\":0,\"thirdparty_name\":\"sina\"}");
        assertTrue(AppLauncher.waitFor(() -> scriptsOf(page).contains("syncFunc(5")));
        assertTrue(UserAccountManager.isLoggedIn());
        assertEquals("sina", PrefsStore2.getValue("user_center", "login_account"));
    }

    /** Signs up and in as {@code name} through the account pages' bridge; answers the pages. */
    private static android.webkit.WebView signIn(Activity a, String name) throws Exception {
        android.webkit.WebView page = openAccountPage(a);
        SyncJsBridge bridge = (SyncJsBridge) shadowOf(page).getJavascriptInterface("OupengBrowser");
        bridge.passportRequest(1, "{\"action\":0,\"username\":\"" + name + "\",\"password\":\"secret-2\"}");
        assertTrue(AppLauncher.waitFor(() -> scriptsOf(page).contains("syncFunc(1")));
        bridge.passportRequest(2, "{\"action\":1,\"username\":\"" + name + "\",\"password\":\"secret-2\"}");
        assertTrue(AppLauncher.waitFor(UserAccountManager::isLoggedIn));
        return page;
    }

    /** The requests that {@code host} received after the first {@code skip}, with the given path. */
    private static java.util.List<StubServers.Request> sent(String host, int skip, String path) {
        java.util.List<StubServers.Request> all = StubServers.received(host);
        java.util.List<StubServers.Request> list = new java.util.ArrayList<>();
        for (StubServers.Request r : all.subList(Math.min(skip, all.size()), all.size())) {
            if (r.path.startsWith(path)) {
                list.add(r);
            }
        }
        return list;
    }

    @Test
    public void giftPingAfterSignIn() throws Exception {
        // the gift pings are the process's (an earlier test's may still wait for its answer or
        // its next time): their manager starts as on a fresh install
        java.lang.reflect.Field center = MarketingCenter.class.getDeclaredField("instance");
        center.setAccessible(true);
        center.set(null, null);
        Activity a = AppLauncher.launch();
        int before = StubServers.received("gift-server.example").size();
        signIn(a, "bob");
        String user = UserAccountManager.getInstance().userId;
        // signing in (with credits from earlier pings) or the next page pings the gift server
        AppLauncher.typeUrl(a, "http://www.example.com/");
        assertTrue(AppLauncher.waitFor(() -> {
            for (StubServers.Request r : sent("gift-server.example", before, "/api/notify")) {
                if (user.equals(r.param("user_id"))) {
                    return true;
                }
            }
            return false;
        }));
    }

    @Test
    public void giftPopupWithoutButtonsIsShown() throws Exception {
        java.lang.reflect.Field center = MarketingCenter.class.getDeclaredField("instance");
        center.setAccessible(true);
        center.set(null, null);
        app.getSharedPreferences("MarketingCenter", 0).edit().putString("gift2_poped_dialog_id", "notice-0").commit();
        AppLauncher.launch();
        MarketingCenter.getInstance();
        // after an earlier notice, the gift server's answer carries a notice dialog with no buttons
        String answer = "{\"popup\":{\"version\":1,\"image_prefix\":\"http://gift.browser.example/img/\","
                + "\"list\":[{\"type\":\"dialog\",\"title\":\"Notice\",\"text\":\"Credits doubled\"}]}}";
        AppModule.instance.giftBridge.getCallback().hasPreference(answer);
        ShadowLooper.idleMainLooper();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof OperaAlertDialog && dialog.isShowing());
    }

    @Test
    public void signedInUserSeesTheAccountPageAndSignsOut() throws Exception {
        Activity a = AppLauncher.launch();
        // the sign-in page closes itself once signed in
        ((SyncJsBridge) shadowOf(signIn(a, "erin")).getJavascriptInterface("OupengBrowser")).close(0);
        ShadowLooper.idleMainLooper();
        // the account entry, signed in: the gift server's page shows the bridge's name and credit
        // beside the server's gift answer, and the title bar its action
        a.findViewById(R.id.app_menu_avatar).performClick();
        ShadowLooper.idleMainLooper();
        PassportFragment passport = accountPage();
        android.webkit.WebView page = passport.getWebView();
        assertTrue(AppLauncher.waitFor(() -> "Gifts".equals(page.getTitle()) && page.isShown()));
        String html = htmlOf(page);
        assertTrue(html.contains("OupengBrowser.getUserInfo()") && html.contains("u.username") && html.contains("u.pending_credit"));
        assertTrue(html.contains("Gift credit from the server: "));
        assertEquals(android.view.View.VISIBLE, AppLauncher.findByText(passport.rootView, "Refresh").getVisibility());
        // the page's avatar button: the camera app writes its photo where it is asked to, then the
        // crop app its square, and the picture goes up to the gift server
        assertTrue(html.contains("OupengBrowser.requestHeadPortrait(1, 1)"));
        int before = StubServers.received("gift.browser.example").size();
        ((SyncJsBridge) shadowOf(page).getJavascriptInterface("OupengBrowser")).requestHeadPortrait(1, 1);
        ShadowLooper.idleMainLooper();
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        writePng(camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT), 64);
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        writePng(crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT), 32);
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, null);
        assertTrue(AppLauncher.waitFor(() -> scriptsOf(page).contains("syncFunc(1, '{\"status\":0")));
        assertEquals(1, sent("gift.browser.example", before, "/api/upload_avatar").size());
        assertTrue(UserAccountManager.getHeadPortraitUrl().contains("/avatars/"));
        assertTrue(scriptsOf(page).contains(UserAccountManager.getHeadPortraitUrl()));
        // sign out, then the account entry opens the sign-in pages, which show a name only for a
        // session that the bridge answers as signed in
        AppLauncher.findByText(passport.rootView, "Sign out").performClick();
        assertTrue(AppLauncher.waitFor(() -> !UserAccountManager.isLoggedIn()));
        a.findViewById(R.id.app_menu_avatar).performClick();
        ShadowLooper.idleMainLooper();
        android.webkit.WebView login = accountPage().getWebView();
        assertTrue(AppLauncher.waitFor(() -> String.valueOf(login.getUrl()).endsWith("/login/index.html") && login.isShown()));
        assertTrue(htmlOf(login).contains("Account.request({action: 3}"));
        ((SyncJsBridge) shadowOf(login).getJavascriptInterface("OupengBrowser")).passportRequest(2, "{\"action\":3}");
        assertTrue(AppLauncher.waitFor(() -> scriptsOf(login).matches("(?s).*syncFunc\\(2, '[^']*40101.*")));
    }

    @Test
    public void uploadedAvatarUrlWithAnApostropheReachesThePageWhole() throws Exception {
        Activity a = AppLauncher.launch();
        android.webkit.WebView page = openAccountPage(a);
        AvatarUploader uploader = AvatarUploader.getInstance();
        uploader.webView = page;
        uploader.callbackId = 9;
        // the gift server's answer to the upload names a picture with an apostrophe in its name
        byte[] answer = "{\"success\":true,\"avatar_url\":\"http://gift.browser.example/avatars/it's.png\"}".getBytes("UTF-8");
        new AvatarUploadCallback(uploader, (byte) 0).onSuccess(answer, 0, answer.length);
        assertTrue(AppLauncher.waitFor(() -> scriptsOf(page).contains(
                "syncFunc(9, '{\"status\":0, \"url\":\"http://gift.browser.example/avatars/it\\'s.png\"}')")));
    }

    @Test
    public void cancelledCameraTellsThePage() throws Exception {
        Activity a = AppLauncher.launch();
        android.webkit.WebView page = openAccountPage(a);
        ((SyncJsBridge) shadowOf(page).getJavascriptInterface("OupengBrowser")).requestHeadPortrait(8, 1);
        ShadowLooper.idleMainLooper();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(AppLauncher.waitFor(() -> scriptsOf(page).contains("syncFunc(8, '{\"status\":-2}')")));
        // the picker is free for the next request
        assertFalse(ImagePicker.getInstance().pending);
    }

    private void writePng(Uri uri, int size) throws Exception {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(size, size, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.OutputStream out = app.getContentResolver().openOutputStream(uri)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void usageStatisticsSentToTheStatisticsServer() throws Exception {
        // the pings are the process's (an earlier test's may wait for an answer or its next time):
        // they start as on a fresh install
        java.lang.reflect.Field pings = PingManager.class.getDeclaredField("instance");
        pings.setAccessible(true);
        pings.set(null, null);
        AppLauncher.launch();
        int before = StubServers.received("sdk.pingservice.example").size();
        int ipBefore = StubServers.received("ip.vendor.example").size();
        // the system tells the app that it is online
        app.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(AppLauncher.waitFor(() -> !sent("sdk.pingservice.example", before, "/stats/").isEmpty()));
        StubServers.Request ping = sent("sdk.pingservice.example", before, "/stats/").get(0);
        assertTrue(ping.secure);
        org.json.JSONObject report = new org.json.JSONObject(ping.text());
        assertEquals(report.getString("appkey"), ping.param("appkey"));
        assertEquals(DeviceInfo.getProductKey(), report.getJSONObject("profile").getString("branding"));
        // and the public address is asked for over plain HTTP
        assertTrue(AppLauncher.waitFor(() -> StubServers.received("ip.vendor.example").size() > ipBefore));
    }

    @Test
    public void bookmarksSyncedBothWays() throws Exception {
        Activity a = AppLauncher.launch();
        if (UserAccountManager.isLoggedIn()) {
            // the account state is the process's: an earlier test may have left it signed in
            UserAccountManager.getInstance().logout(null);
        }
        BookmarkManager.getInstance().addBookmarkWithToast("From the phone", "http://www.example.com/phone.html");
        PushedFavoritesManager.getInstance().pushFavorite("Phone dial", "http://www.example.com/dial.html", null);
        // the bookmarks panel's sync button, signed out: the account pages, then sign up and in
        a.findViewById(R.id.bottom_bar_menu).performClick();
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.app_menu_bookmarks_btn).performClick();
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.bookmarks_sync).performClick();
        ShadowLooper.idleMainLooper();
        android.webkit.WebView page = accountPage().getWebView();
        assertTrue(AppLauncher.waitFor(() -> String.valueOf(page.getUrl()).endsWith("/login/login.html")));
        SyncJsBridge bridge = (SyncJsBridge) shadowOf(page).getJavascriptInterface("OupengBrowser");
        bridge.passportRequest(1, "{\"action\":0,\"username\":\"dave\",\"password\":\"secret-3\"}");
        assertTrue(AppLauncher.waitFor(() -> scriptsOf(page).contains("syncFunc(1")));
        int before = StubServers.received("ops.browser.example").size();
        bridge.passportRequest(2, "{\"action\":1,\"username\":\"dave\",\"password\":\"secret-3\"}");
        assertTrue(AppLauncher.waitFor(UserAccountManager::isLoggedIn));
        // the page closes itself once signed in; the sync that was asked for runs
        bridge.close(0);
        assertTrue(AppLauncher.waitFor(() -> {
            for (StubServers.Request r : sent("ops.browser.example", before, "/operalink")) {
                if (r.text().contains("<title>From the phone</title>") && r.text().contains("<title>Phone dial</title>")) {
                    return true;
                }
            }
            return false;
        }));
        // another device of the same account sends a bookmark and a speed dial; "sync now" brings them
        // (once the round of the sign-in has ended: a tap while a round runs is not taken)
        assertTrue(AppLauncher.waitFor(() -> !syncRunning()));
        String other = "<?xml version=\"1.0\" encoding=\"utf-8\"?><link><data datatype=\"bookmark\" syncstate=\"0\">"
                + "<bookmark status=\"add\"><title>From the tablet</title><uri>http://www.example.com/tablet.html</uri>"
                + "</bookmark></data><data datatype=\"favorite\" syncstate=\"0\"><favorite status=\"add\">"
                + "<title>Tablet dial</title><uri>http://www.example.com/tdial.html</uri></favorite></data></link>";
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(PassportUtils.getOperaLinkUrl()).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Cookie", UserAccountManager.getInstance().getCookie());
        c.getOutputStream().write(other.getBytes("UTF-8"));
        assertEquals(200, c.getResponseCode());
        ViewGroup settings = (ViewGroup) AppLauncher.shown(a, SyncSettingsFragment.class).getView();
        settings.getChildAt(settings.getChildCount() - 2).performClick();
        assertTrue(AppLauncher.waitFor(() -> BookmarkManager.getInstance().rootFolder.containsUrl(null, "http://www.example.com/tablet.html")));
        boolean dial = false;
        for (int id : AppModule.instance.favoriteStore.getChildren(-1)) {
            dial |= "Tablet dial".equals(AppModule.instance.favoriteStore.getTitle(id));
        }
        assertTrue(dial);
        // a speed dial added on the phone after sign-in goes up by itself after the send interval
        // that the server gave, and so does its removal
        int added = StubServers.received("ops.browser.example").size();
        PushedFavoritesManager.getInstance().pushFavorite("Later dial", "http://www.example.com/later.html", null);
        ShadowLooper.idleMainLooper(60, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(AppLauncher.waitFor(() -> sent("ops.browser.example", added, "/operalink").stream()
                .anyMatch(r -> r.text().contains("<title>Later dial</title>"))));
        assertTrue(AppLauncher.waitFor(() -> !syncRunning()));
        int removed = StubServers.received("ops.browser.example").size();
        PushedFavoritesManager.getInstance().deleteEntry(PushedFavoritesManager.getInstance().findByUrl("http://www.example.com/later.html"));
        ShadowLooper.idleMainLooper(60, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(AppLauncher.waitFor(() -> !sent("ops.browser.example", removed, "/operalink").isEmpty()));
        assertFalse(sent("ops.browser.example", removed, "/operalink").get(0).text().contains("Later dial"));
        // a dial moved to the front marks for sending the dial that followed it, whose previous dial changed
        assertTrue(AppLauncher.waitFor(() -> !syncRunning()));
        FavoriteFolder root = PushedFavoritesManager.getInstance().getRoot();
        int follower = root.getChild(2).getId();
        PushedFavoritesManager.getInstance().moveBefore(root.getChild(1), root, null);
        SyncFlagEntry mark = (SyncFlagEntry) ((FavoriteSyncListener) PushedFavoritesManager.getInstance().favoritesModel).sync.localState.cache.get(follower);
        assertEquals(2, mark == null ? 0 : mark.flags & 2);
        // link import: the page takes a link account's name and password, then syncs once
        settings.getChildAt(settings.getChildCount() - 1).performClick();
        ShadowLooper.idleMainLooper();
        LinkSyncFragment link = AppLauncher.shown(a, LinkSyncFragment.class);
        android.webkit.WebView linkPage = link.webView;
        LinkJsBridge linkBridge = (LinkJsBridge) shadowOf(linkPage).getJavascriptInterface("OupengBrowser");
        // an import that cannot reach the link server is answered all the same
        StubServers.stop();
        linkBridge.operaLinkImport(5, "{\"username\":\"erin\",\"password\":\"link-pw\"}");
        assertTrue(AppLauncher.waitFor(() -> scriptsOf(linkPage).contains("syncFunc(5")));
        StubServers.start();
        linkBridge.operaLinkImport(3, "{\"username\":\"erin\",\"password\":\"link-pw\"}");
        assertTrue(AppLauncher.waitFor(() -> scriptsOf(linkPage).contains("syncFunc(3")));
        assertEquals("erin", StubServers.received("sync.example").get(StubServers.received("sync.example").size() - 1).param("username"));
        linkBridge.syncOnce(4, "");
        assertTrue(AppLauncher.waitFor(() -> "erin".equals(com.opera.android.settings.SettingsManager.getInstance().getStringValue("operalink_user_id"))));
    }

    /** Whether the app's sync round (its request and the reply's applying) is still running. */
    private static boolean syncRunning() {
        try {
            java.lang.reflect.Field f = NodeRegistry.class.getDeclaredField("syncing");
            f.setAccessible(true);
            return f.getBoolean(NodeRegistry.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The account pages (one per process: the app keeps them across activities). */
    private static PassportFragment accountPage() throws Exception {
        java.lang.reflect.Field f = LoginPageManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        return (PassportFragment) f.get(null);
    }

    /** Opens the account pages from the menu's avatar button as a signed-out user; answers their page. */
    private static android.webkit.WebView openAccountPage(Activity a) throws Exception {
        if (UserAccountManager.isLoggedIn()) {
            // the account state is the process's: an earlier test may have left it signed in
            UserAccountManager.getInstance().logout(null);
        }
        a.findViewById(R.id.app_menu_avatar).performClick();
        ShadowLooper.idleMainLooper();
        android.webkit.WebView page = accountPage().getWebView();
        assertTrue(AppLauncher.waitFor(() -> String.valueOf(page.getUrl()).endsWith("/login/index.html")));
        return page;
    }
}
