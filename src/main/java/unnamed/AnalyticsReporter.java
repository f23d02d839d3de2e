/*
 * Sends browser usage to StatisticsSdk. The constructor initialises the SDK with a device profile
 * and subscribes a BusSubscriber2; that subscriber's page and refresh handlers call reportOmniBar,
 * which pushes a JSON profile of favorite counts, remaining pushed favorite ids and the default
 * browser. As an EventLogListener, the class forwards events to the SDK according to the parameter
 * type, passes opt-out changes on to the SDK and starts the SDK in onStart. onStateChanged and
 * onEvent both synchronise on the instance.
 */
package unnamed;

import android.content.Context;

import com.opera.android.settings.SettingsManager;

import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AnalyticsReporter implements EventLogListener {

    public AnalyticsReporter() {

        Context context = DeviceInfo2.getAppContext();
        // The network check only decides whether a ping is attempted; the SDK initialisation below
        // runs without a connection too.
        if (DeviceInfo.isNetworkConnected(context)) {
            PingManager.getInstance().pingIfDue();
        }

        // Profile Statistics
        try {
            // Init profile: brand, campaign, product key, web view engine, and "turbo" or "normal"
            // depending on whether the "compression" setting is on at construction time.
            Map<String, String> profile = new HashMap<String, String>();
            profile.put("f", DeviceInfo.getBrandName(context));
            profile.put("campaign", DeviceInfo.getCampaignName(context));
            profile.put("branding", DeviceInfo.getProductKey());
            profile.put("core", DeviceInfo.getWebViewEngine());
            profile.put("mode", SettingsManager.getInstance().isSettingOn("compression") ? "turbo" : "normal");
            StatisticsSdk.init(context, "YOUR_APP_KEY", profile);

            // Queued right after init. If init throws, this line is skipped, so the activation
            // flag is not written for this instance.
            StatisticsSdk.runOrQueue(new UserActivationTask(this, context));
        } catch (InvalidParameterException e) {
        }
        // Sits outside the try, so the bus subscription happens even when init throws
        // InvalidParameterException.
        EventBus.register(new BusSubscriber2(this, (byte) 0), ExecutorRole.Main);
    }

    /**
     * Maps a local bookmark id to the id reported upstream, through the native model.
     * putRemainPushedFavs uses it for both folders and items.
     */
    private static int toNativeId(final int resourceId) {
        return AppModule.instance.nativeModel.getPushedId(resourceId);
    }

    /**
     * Counts direct children of the root, and the children of each folder one level down. Example:
     * a root holding a folder with 3 children plus 2 plain items gives favCount -1 + 3 + 1 + 1 = 4
     * and favContainerCount 1.
     */
    private static void putFavoriteCounts(JSONObject profile) throws JSONException {
        int favCount = -1;
        int favContainerCount = 0;
        FavoriteFolder root = PushedFavoritesManager.getInstance().getRoot();
        for (int i = 0, childCount = root.getChildCount(); i < childCount; i++) {
            Bookmark fav = root.getChild(i);
            if (fav.isFolder()) {
                // A folder adds only its direct child count; folders nested inside it count as
                // single children.
                favCount += ((FavoriteFolder) fav).getChildCount();
                favContainerCount++;
            } else {
                favCount++;
            }
        }
        profile.put(UsageEvent2.FAV_ITEM_COUNT.getReportName(), favCount);
        profile.put(UsageEvent2.FAV_CONTAINER_COUNT.getReportName(), favContainerCount);
    }

    /**
     * Runs on every public, non-local page load and on every RefreshEvent2, so the whole profile
     * is rebuilt and re-sent each time.
     */
    static void reportOmniBar() {
        JSONObject profile = new JSONObject();
        try {
            // The profile format tag "1" goes under the key "v".
            profile.put(UsageEvent2.VERSION.getReportName(), "1");
            DeviceInfo2.getAppContext();
            profile.put("branding", DeviceInfo.getProductKey());
            profile.put("channel_id", DeviceInfo.getBrandName(DeviceInfo2.getAppContext()));
            putFavoriteCounts(profile);
            putRemainPushedFavs(profile);
            JSONObject defaultBrowser = new JSONObject();
            // A nested object with one key, the default browser's report key, set to 1. It is
            // stored under "SETDefaultBrowser".
            defaultBrowser.put(EventLogger.toReportKey(DefaultBrowserHelper.getDefaultBrowser()), 1);
            profile.put(UsageEvent2.SETTINGS_DEFAULT_BROWSER.getReportName(), defaultBrowser);
            // Reached only when every put succeeded; a JSONException anywhere drops the whole
            // update.
            StatisticsSdk.setProfile(profile);
        } catch (JSONException e) {
        }
    }

    /**
     * Lists only entries that have a pushed id, converted to native ids, and skips AddFolderItem entries.
     * Only one level of folder nesting is walked.
     */
    static final void putRemainPushedFavs(final JSONObject profile) throws JSONException {
        JSONArray remainFavs = new JSONArray();
        JSONArray remainFolders = new JSONArray();

        FavoriteFolder root = PushedFavoritesManager.getInstance().getRoot();
        for (int i = 0, childCount = root.getChildCount(); i < childCount; i++) {
            Bookmark fav = root.getChild(i);
            if (fav instanceof AddFolderItem)
                continue;
            // The children of each folder are walked whether or not the folder itself has a pushed
            // id, so pushed items inside an unpushed folder are still listed.
            if (fav.isFolder()) {
                FavoriteFolder remainPushedFolder = (FavoriteFolder) fav;
                if (remainPushedFolder.pushedId() != 0) {
                    // getId, not pushedId, is what toNativeId converts.
                    remainFolders.put(toNativeId(remainPushedFolder.getId()));
                }
                for (int j = 0, cCount = remainPushedFolder.getChildCount(); j < cCount; j++) {
                    Bookmark remainFav = remainPushedFolder.getChild(j);
                    if (remainFav.pushedId() != 0) {
                        remainFavs.put(toNativeId(remainFav.getId()));
                    }
                }
            } else {
                if (fav.pushedId() != 0) {
                    remainFavs.put(toNativeId(fav.getId()));
                }
            }
        }
        profile.put(UsageEvent2.REMAIN_PUSHED_FAV.getReportName(), remainFavs);
        profile.put(UsageEvent2.REMAIN_PUSHED_FAV_CONTAINER.getReportName(), remainFolders);
    }

    @Override
    public final boolean isEnabled() {
        // Unconditionally enabled, unlike PendingStatsReporter.
        return true;
    }

    @Override
    public final void onStart(final Context context) {
        StatisticsSdk.ensureStarted();
    }

    @Override
    public final synchronized void onStateChanged(Context context, boolean optOut) {
        StatisticsSdk.setOptOut(optOut);
        // Runs in the same synchronized block as setOptOut, so no onEvent call can interleave
        // between the two.
        if (optOut) {
            StatisticsSdk.flush();
        }
    }

    @Override
    public final synchronized void onEvent(final Context context,
                                           final StatCategory category, final String event, final Object params, long value) {
        assert event != null;
        // Duration and turbo events are not reported here.
        if (category != StatCategory.DURATION && category != StatCategory.TURBO) {
            // Dispatch by parameter type: null sends a bare event, Integer a value, String a
            // label, and Map or JSONObject a JSON payload. Any other type is dropped, and value is
            // not used on this path.
            if (params == null) {
                StatisticsSdk.onEvent(event);
            } else if (params instanceof Integer) {
                StatisticsSdk.onEventWithValue(event, (Integer) params);
            } else if (params instanceof String) {
                StatisticsSdk.onEventWithLabel(event, (String) params);
            } else if (params instanceof Map) {
                // The Map's entries are copied into a new JSONObject through the org.json
                // constructor.
                StatisticsSdk.onEventWithJson(event, new JSONObject((Map<?, ?>) params));
            } else if (params instanceof JSONObject) {
                StatisticsSdk.onEventWithJson(event, (JSONObject) params);
            }
        }
    }
}
