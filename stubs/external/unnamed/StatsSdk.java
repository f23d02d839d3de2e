package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Plain stand-in for the third-party event SDK (switched off in this build): it keeps the events
 * of a started session in memory and sends nothing.
 */
public final class StatsSdk {
    private static final int MAX_EVENTS = 200;
    private static final List<String> events = new ArrayList<String>();
    private static boolean started;

    private StatsSdk() {
    }

    public static void init(Context context) {
    }

    public static synchronized void start(Context context) {
        started = true;
    }

    public static synchronized void stop(Context context) {
        started = false;
        events.clear();
    }

    private static synchronized void record(String text) {
        if (started && events.size() < MAX_EVENTS) {
            events.add(text);
        }
    }

    public static void onEvent(Context context, String event) {
        record(event);
    }

    public static void onEventWithLabel(Context context, String event, String label) {
        record(event + ":" + label);
    }

    public static void onEventWithMap(Context context, String event, Map<String, String> params) {
        record(event + ":" + params);
    }

    public static void onEventWithDuration(Context context, String event, long duration) {
        record(event + "@" + duration);
    }

    public static void onEventWithLabelAndDuration(Context context, String event, String label, long duration) {
        record(event + ":" + label + "@" + duration);
    }

    public static void onEventWithMapAndDuration(Context context, String event, Map<String, String> params,
            long duration) {
        record(event + ":" + params + "@" + duration);
    }
}
