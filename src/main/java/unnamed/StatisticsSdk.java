package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The usage statistics store: the user profile and the events logged since the last statistics
 * ping, which StatisticsPingTask takes and sends. Work handed to runOrQueue waits for init.
 */
public final class StatisticsSdk {
    private static final String PREFS = "statistics_sdk";
    private static Context context;
    private static String appKey;
    private static JSONObject profile = new JSONObject();
    private static JSONArray events = new JSONArray();
    private static boolean optOut;
    private static boolean started;
    private static final List<Runnable> queued = new ArrayList<Runnable>();

    private StatisticsSdk() {
    }

    public static synchronized void init(Context appContext, String key, Map<String, String> baseProfile) {
        if (appContext == null || key == null || key.length() == 0) {
            throw new InvalidParameterException();
        }
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        appKey = key;
        // the pings' side of the SDK: their context, and the app key they name in their URLs
        DeviceInfo3.setContext(context);
        DeviceInfo3.setExternalId(key, baseProfile);
        if (baseProfile != null) {
            for (Map.Entry<String, String> entry : baseProfile.entrySet()) {
                try {
                    profile.put(entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                    // A null key is left out.
                }
            }
        }
        final List<Runnable> pending = new ArrayList<Runnable>(queued);
        queued.clear();
        for (Runnable runnable : pending) {
            runnable.run();
        }
    }

    public static synchronized void runOrQueue(Runnable runnable) {
        if (context != null) {
            runnable.run();
        } else {
            queued.add(runnable);
        }
    }

    public static synchronized void setProfile(JSONObject newProfile) {
        profile = newProfile != null ? newProfile : new JSONObject();
    }

    public static synchronized void ensureStarted() {
        started = true;
    }

    public static synchronized void setOptOut(boolean value) {
        optOut = value;
    }

    /** Drops what was not sent yet (after an opt-out). */
    public static synchronized void flush() {
        if (optOut) {
            events = new JSONArray();
        }
    }

    private static synchronized void record(String event, String key, Object value) {
        if (optOut) {
            return;
        }
        final JSONObject entry = new JSONObject();
        try {
            entry.put("event", event);
            entry.put("time", System.currentTimeMillis());
            if (key != null) {
                entry.put(key, value);
            }
        } catch (JSONException e) {
            return;
        }
        events.put(entry);
    }

    public static void onEvent(String event) {
        record(event, null, null);
    }

    public static void onEventWithValue(String event, Integer value) {
        record(event, "value", value);
    }

    public static void onEventWithLabel(String event, String label) {
        record(event, "label", label);
    }

    public static void onEventWithJson(String event, JSONObject json) {
        record(event, "data", json);
    }

    /** The report to send (app key, ids, profile and events), or null when there is nothing. */
    static synchronized String takeReport() {
        if (context == null || optOut || !started && events.length() == 0) {
            return null;
        }
        final JSONObject report = new JSONObject();
        try {
            report.put("appkey", appKey);
            report.put("app_id", getDeviceInfo(context));
            report.put("profile", profile);
            report.put("events", events);
        } catch (JSONException e) {
            return null;
        }
        events = new JSONArray();
        return report.toString();
    }

    /** The id of this installation, made once and kept. */
    public static String getDeviceInfo(Context appContext) {
        return storedId(appContext, "app_id", true);
    }

    /** The id of this device; with checkForStoredInfo a stored id is reused, else a new one made. */
    public static String getDeviceInfo(Context appContext, boolean checkForStoredInfo) {
        return storedId(appContext, "unique_id", checkForStoredInfo);
    }

    private static synchronized String storedId(Context appContext, String key, boolean reuse) {
        final SharedPreferences prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = reuse ? prefs.getString(key, null) : null;
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, id).apply();
        }
        return id;
    }
}
