/*
 * Turns launch intents into app actions posted on EventBus and reports where launches came from.
 * putIntentType tags intents with an IntentType code and markHandled sets a flag bit, both as
 * extras. isIntentType later requires the code, the matching action and a non-empty URL.
 * handleIntent tries typed intents first, then scan results, which may point the intent data at a
 * generated HTML file, and finally dispatches on the action, so the rewritten data is what gets
 * opened. reportLaunchSource classifies the same kinds of intents for usage logging without acting
 * on them.
 */
package unnamed;

import com.opera.android.browser.BrowserFragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.opera.android.OperaMainActivity;
import com.opera.android.OperaStartActivity;
import com.opera.android.SearchActivity;
import com.opera.android.settings.SettingsManager;

import org.json.JSONObject;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Locale;

public class IntentRouter {
    /**
     * Extra holding an IntentType code; a missing extra reads as 0, the code of NONE.
     */
    private static final String EXTRA_INTENT_TYPE = "com.opus.browser.intent.extra_type";
    /**
     * Extra holding a bit field; bit 1 is set by markHandled and makes shortcut navigation reuse
     * the current tab.
     */
    private static final String EXTRA_INTENT_FLAGS = "com.opus.browser.intent.extra_flags";
    private static final boolean assertionsDisabled;

    static {
        // True when assertions are off for this class; getIntentFlags checks for null only when it
        // is false.
        assertionsDisabled = !IntentRouter.class.desiredAssertionStatus();
    }

    /**
     * The returned intent has no action or data, so isIntentType reports WEB_SEARCH_PAGE for it
     * only after a VIEW action and a URL are added.
     */
    public static Intent createSearchIntent(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        putIntentType(intent, IntentType.WEB_SEARCH_PAGE);
        return intent;
    }

    public static void closeSystemDialogs(Context context, Intent intent) {
        // Broadcasts only for intents with fromWeatherSearch set, on API levels from Honeycomb up
        // to but not including Jelly Bean.
        if (intent != null && intent.getBooleanExtra("fromWeatherSearch", false)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            context.sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
        }
    }

    public static void putIntentType(Intent intent, IntentType type) {
        intent.putExtra(EXTRA_INTENT_TYPE, type.code);
    }

    private static void postEvent(Object event) {
        // A new RunnableHolder is posted before the event, so subscribers see the two in that
        // order.
        EventBus.post(new RunnableHolder());
        EventBus.post(event);
    }

    public static boolean handleIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        // Clipboard search closes any overlay first, then opens the URL in a new tab. The
        // navigation counts as a UI link when the invoke extra is set and as external otherwise.
        if (isIntentType(IntentType.CLIPBOARD_SEARCH, intent)) {
            OperaMainActivity mainActivity = DeviceInfo2.getMainActivity();
            if (mainActivity.isShowingOverlay()) {
                mainActivity.dismissOverlay();
            }
            boolean invokeByOupeng = intent.getBooleanExtra("invokeByOupeng", false);
            EventBus.post(new NavigationRequest(
                    intent.getDataString(),
                    invokeByOupeng ? NavigationSource.UiLink : NavigationSource.External,
                    LinkSource.NEW_TAB));
            return true;
        }
        // Shortcut and search-page intents open in the same tab once markHandled has set bit 1.
        // For example, flags 3 gives 3 & 1 = 1 and SAME_TAB, while a missing extra gives 0 and
        // NEW_TAB.
        if (isIntentType(IntentType.HOMESCREEN_SHORTCUT, intent)
                || isIntentType(IntentType.BARCODE_HOMESCREEN_SHORTCUT, intent)
                || isIntentType(IntentType.WEB_SEARCH_PAGE, intent)) {
            EventBus.post(new NavigationRequest(
                    intent.getDataString(),
                    NavigationSource.HomeScreenShortcut,
                    (getIntentFlags(intent) & 1) != 0 ? LinkSource.SAME_TAB : LinkSource.NEW_TAB));
            return true;
        }
        // The feedback type is matched on its code alone, with no action or URL check.
        if (isIntentType(IntentType.UMENG_FEEDBACK, intent)) {
            EventBus.post(new FeedbackEvent());
            return true;
        }
        boolean hasQRCodeResult = false;

        String barcodeResult = intent.getStringExtra("barcode_json");
        String pageId = intent.getStringExtra("page_id");
        // Decided from the page_id as received, before any generated name replaces it: no page_id
        // means the result opens in a new tab.
        boolean openInNewTab = TextUtils.isEmpty(pageId);

        if (!TextUtils.isEmpty(barcodeResult)) {
            BarcodeManager barcodeManager = BarcodeManager.getInstance();
            // A page_id containing a slash, backslash, the platform separator or NUL is replaced
            // by a generated name, so it is never joined into the path.
            if (TextUtils.isEmpty(pageId) || !isPlainFileName(pageId)) {
                pageId = BarcodeManager.createFileName();
            }
            String path = barcodeManager.getResultPath() + pageId + ".html";
            File file = new File(path);
            // The template text is kept behind a weak reference and reloaded once it is collected.
            String templateHtml;
            if (BarcodeManager.instanceRef != null) {
                templateHtml = (String) BarcodeManager.instanceRef.get();
            } else {
                templateHtml = null;
            }
            if (templateHtml == null) {
                templateHtml = barcodeManager.getResultText();
                BarcodeManager.instanceRef = new WeakReference<>(templateHtml);
            }
            assert templateHtml != null;
            // The template is rewritten in three ways. The night-mode call is removed, and the
            // rescan call navigates to the barcode action URL with the URL-encoded pageId. The
            // product-data call parses the scanned JSON quoted as a string literal, so
            // barcode_json {"a":1} becomes JSON.parse("{\"a\":1}").
            String barcodeBlock = String.format(Locale.US, "window.location.href=\"action://barcode?pageId=%s\"", Uri.encode(pageId));
            String source = templateHtml
                    .replace("__opera_toggleNightMode(__opera_nightStatus());", "")
                    .replace("window.barcode.rescanBarcode()", barcodeBlock)
                    .replace("window.barcode.getProductData()", "JSON.parse(" + JSONObject.quote(barcodeResult) + ")");
            FileUtils.writeText(source, file, Charset.defaultCharset());

            // Pointing the intent at the written file means the action dispatch below opens it
            // through getUrl, and openurl_newtab carries the choice made from page_id.
            intent.setData(Uri.parse("file://" + path));
            intent.putExtra("openurl_newtab", openInNewTab);

            EventBus.post(new DropdownClickEvent());
            EventLogger.logBackendEvent(StatCategory.UI, UsageEvent2.SCAN_RESULT_SUCCESS.reportName);
            hasQRCodeResult = true;
        }

        String qrcodeUrl = intent.getStringExtra("qrcode_url");
        // Only the presence of qrcode_url is checked; whatever gets opened comes from the intent's
        // own data.
        if (!TextUtils.isEmpty(qrcodeUrl)) {
            EventBus.post(new DropdownClickEvent());
            EventLogger.logBackendEvent(StatCategory.UI, UsageEvent2.SCAN_RESULT_SUCCESS.reportName);
            hasQRCodeResult = true;
        }

        if (hasQRCodeResult) {
            SettingsManager settingsManager = SettingsManager.getInstance();
            // The setting is cleared before the shortcut is built, so the shortcut and toast
            // happen only for the first scan result.
            if (settingsManager.isSettingOn("barcode_first_time")) {
                settingsManager.setBoolean("barcode_first_time", false);
                Context context = DeviceInfo2.getAppContext();
                // The MAIN action, a non-empty data URL and the BARCODE_HOMESCREEN_SHORTCUT code
                // together make a later launch of this shortcut match isIntentType and take the
                // shortcut branch above.
                Intent shortcutIntent = new Intent("android.intent.action.MAIN", Uri.parse("action://barcode"), context, OperaStartActivity.class);
                putIntentType(shortcutIntent, IntentType.BARCODE_HOMESCREEN_SHORTCUT);
                shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                ShortcutUtils.addShortcut(context, context.getString(2131296915),
                        Intent.ShortcutIconResource.fromContext(context, 2130837564), shortcutIntent);

                ThemedToast.makeText(context, 2131296914, ThemedToast.LENGTH_SHORT).show();
                EventLogger.logBackendEvent(StatCategory.UI, UsageEvent2.SHORT_CUT_OF_SCAN.reportName);
            }
        }

        // A relaunch from the recent-tasks list is reported as handled without opening its URL
        // again, though the typed branches and scan handling above have already run for it.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
            return true;
        }
        String action = intent.getAction();
        boolean openInNewTabFromIntent = intent.getBooleanExtra("openurl_newtab", true);
        if (action == null) {
            // An intent with no action still opens its data URL; with no data, openUrl returns
            // false.
            return openUrl(getUrl(intent), openInNewTabFromIntent);
        }
        int settingsSection;
        String query;
        if (action.equals("android.intent.action.WEB_SEARCH")) {
            query = intent.getStringExtra("query");
            postEvent(new NamedValue2(NumericStrings.nullToEmpty(query), (byte) 0));
            return true;
        }
        if (action.equals("android.speech.action.VOICE_SEARCH_RESULTS")) {
            ArrayList<String> results = intent.getStringArrayListExtra("android.speech.extras.VOICE_SEARCH_RESULT_STRINGS");
            // Only the first recognised string is used; a missing list or a null first entry
            // leaves the intent unhandled.
            if (results != null && results.get(0) != null) {
                query = results.get(0);
                postEvent(new NamedValue2(query));
                return true;
            }
            return false;
        }
        if (action.equals("android.nfc.action.NDEF_DISCOVERED") || action.equals("android.intent.action.MAIN")) {
            return openUrl(getUrl(intent), openInNewTabFromIntent);
        }
        if (action.equals("com.opera.android.action.SHOW_DOWNLOADS")) {
            // Posts nothing while a downloads view exists, but still reports the intent as
            // handled.
            if (DeviceInfo2.getMainActivity().downloadsView == null) {
                DownloadItem downloadItem;
                Uri uri;
                uri = intent.getData();
                if (uri == null) {
                    downloadItem = null;
                } else {
                    // The download is looked up by the file path of the data URI; with no data,
                    // the event carries null.
                    downloadItem = DownloadManager2.getInstance().findDownload(new java.io.File(uri.getPath()));
                }
                postEvent(new ShowDownloadsEvent(downloadItem));
            }
            return true;
        }
        if (action.equals("com.opera.android.action.SHOW_SETTINGS")) {
            boolean fromWeatherSearch = intent.getBooleanExtra("fromWeatherSearch", false);
            // Weather search opens the WEATHER_SEARCH section with 2131361889 and false; otherwise
            // it uses section 0, -1 and true. Either way, the branch returns false after asking
            // the activity to show settings.
            if (fromWeatherSearch) {
                settingsSection = SettingsSection.WEATHER_SEARCH;
            } else {
                settingsSection = 0;
            }
            DeviceInfo2.getMainActivity().showSettings(settingsSection, fromWeatherSearch ? 2131361889 : -1, !fromWeatherSearch);
            return false;
        } else if (action.equals("android.intent.action.VIEW")) {
            String url = getUrl(intent);
            // APK downloads over http or https open in the current tab even when a new tab was
            // requested.
            return openUrl(url, openInNewTabFromIntent && !isApkDownload(intent));
        }
        return false;
    }

    /**
     * True only when the name has no slash, backslash, platform separator or NUL; for example
     * "abc123" passes and "a/b" fails.
     */
    private static boolean isPlainFileName(String name) {
        return name.indexOf('/') < 0 && name.indexOf('\\') < 0
                && name.indexOf(File.separatorChar) < 0 && name.indexOf('\0') < 0;
    }

    private static boolean openUrl(String url, boolean openInNewTab) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Every URL starting with about:, such as about:blank, is replaced by one fixed about URL.
        if (url.startsWith("about:")) {
            url = "opera://about/";
        }
        int linkSource;
        if (openInNewTab) {
            BrowserFragment tabHost = DeviceInfo2.getMainActivity().tabManager;
            // A missing tab host still allows a new tab; a host that refuses more tabs turns the
            // request into SAME_TAB.
            boolean allowNewTab = tabHost == null || tabHost.canAddTab();
            linkSource = allowNewTab ? LinkSource.NEW_TAB : LinkSource.SAME_TAB;
        } else {
            linkSource = LinkSource.SAME_TAB;
        }
        // Navigation from here is always reported as external.
        EventBus.post(new NavigationRequest(url, NavigationSource.External, linkSource));
        return true;
    }

    public static boolean isIntentType(IntentType type, Intent intent) {
        if (intent == null) {
            return false;
        }
        String action;
        // Maps each type to the action its intents carry; NONE and any unlisted type never match.
        switch (type) {
            case HOMESCREEN_SHORTCUT:
            case BARCODE_HOMESCREEN_SHORTCUT:
            case BOOKMARK_HOMESCREEN_SHORTCUT: {
                action = "android.intent.action.MAIN";
                break;
            }
            case WEB_SEARCH_PAGE:
            case CNM_MESSAGE:
            case CLIPBOARD_SEARCH: {
                action = "android.intent.action.VIEW";
                break;
            }
            case UMENG_FEEDBACK: {
                return hasIntentType(intent, IntentType.UMENG_FEEDBACK);
            }
            default: {
                return false;
            }
        }
        // Besides the action, the intent needs a non-empty URL from getUrl and its own code in the
        // type extra.
        return !TextUtils.isEmpty(action) && action.equals(intent.getAction())
                && !TextUtils.isEmpty(getUrl(intent)) && hasIntentType(intent, type);
    }

    public static String getUrl(Intent intent) {
        // Download-list intents never yield a URL, so their data is not opened as a page.
        if (intent == null || "com.opera.android.action.SHOW_DOWNLOADS".equals(intent.getAction())) {
            return null;
        }
        return intent.getDataString();
    }

    private static boolean hasIntentType(Intent intent, IntentType type) {
        return type.code == intent.getIntExtra(EXTRA_INTENT_TYPE, 0);
    }

    public static boolean isApkDownload(Intent intent) {
        // Scheme and MIME comparisons are exact and case-sensitive, so only lowercase http or
        // https together with the APK MIME type match.
        return intent != null && "android.intent.action.VIEW".equals(intent.getAction())
                && ("http".equals(intent.getScheme()) || "https".equals(intent.getScheme()))
                && "application/vnd.android.package-archive".equals(intent.getType());
    }

    public static void markHandled(Intent intent) {
        if (intent != null) {
            // ORs in bit 1, so repeated calls leave the flags unchanged; for example, 0 becomes 1
            // and 3 stays 3.
            intent.putExtra(EXTRA_INTENT_FLAGS, getIntentFlags(intent) | 1);
        }
    }

    public static void reportLaunchSource(Intent intent) {
        // Nothing is logged for null intents, history relaunches, DISMISS_INTRO intents or intents
        // without an action.
        if (intent != null
                && (intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0
                && !"com.opera.android.action.DISMISS_INTRO".equals(intent.getAction())) {
            UsageEvent2 event = UsageEvent2.UNDEFINED;
            String action = intent.getAction();
            if (action != null) {
                // Checks run in order and the first match wins, so a MAIN intent tagged as a
                // shortcut is logged as that shortcut rather than as a plain launch. An action
                // matching nothing logs UNDEFINED.
                if (isIntentType(IntentType.CNM_MESSAGE, intent)) {
                    event = UsageEvent2.LAUNCHED_BY_OUPENG_CNM;
                } else if (isIntentType(IntentType.BOOKMARK_HOMESCREEN_SHORTCUT, intent)) {
                    event = UsageEvent2.DESKTOP_BOOKMARK;
                } else if (isIntentType(IntentType.BARCODE_HOMESCREEN_SHORTCUT, intent)) {
                    event = UsageEvent2.DESKTOP_SCAN_CODE;
                } else if (isIntentType(IntentType.HOMESCREEN_SHORTCUT, intent)) {
                    event = UsageEvent2.DESKTOP_OLD_VERSION;
                } else if (isApkDownload(intent)) {
                    event = UsageEvent2.LAUNCHED_BY_3RD_HAS_APK_MIMETYPE;
                } else if (action.equals("android.intent.action.MAIN")) {
                    event = UsageEvent2.OUPENG;
                } else if (action.equals("android.intent.action.VIEW") || action.equals("android.intent.action.WEB_SEARCH")
                        || action.equals("android.speech.action.VOICE_SEARCH_RESULTS")
                        || action.equals("android.nfc.action.NDEF_DISCOVERED")) {
                    event = UsageEvent2.LAUNCHED_BY_3RD_NO_APK_MIMETYPE;
                }
                EventLogger.logEvent(StatCategory.UI, event);
                String source = intent.getStringExtra("launchBrowserIntent");
                // A non-empty launchBrowserIntent extra adds a second event carrying its value.
                if (!TextUtils.isEmpty(source)) {
                    EventLogger.logEvent(StatCategory.UI, UsageEvent2.LAUNCH_BROWSER_BY_OUR_OWN_INTENT, source);
                }
            }
        }
    }

    private static int getIntentFlags(Intent intent) {
        if (!assertionsDisabled && intent == null) {
            throw new AssertionError();
        }
        return intent.getIntExtra(EXTRA_INTENT_FLAGS, 0);
    }
}
