/*
 * Alternative EventLogListener over StatsSdk that buffers events until the SDK is started. onEvent
 * queues (event, params) pairs while not started. onStart starts the SDK and, if anything is
 * queued, posts a QueueFlusher one second later. onStateChanged stops a started SDK, after which
 * events are buffered again. isEnabled returns false.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.opera.base.ThreadUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

class PendingStatsReporter implements EventLogListener {

    private boolean started;
    /**
     * Raw list of android.util.Pair(event, params). In this class it is read and written only
     * inside synchronized (pendingEvents).
     */
    final List pendingEvents = new LinkedList();
    private IoUtils pendingFlush = null;

    public PendingStatsReporter() {
        StatsSdk.init(DeviceInfo2.getAppContext());
    }

    /**
     * An empty String label is sent as a bare event. Parameters of other types, such as Integer or
     * JSONObject, are dropped.
     */
    static final void sendEvent(final Context context, final String event, Object params) {
        if (params == null) {
            StatsSdk.onEvent(context, event);
        } else if (params instanceof String) {
            if (TextUtils.isEmpty((String) params)) {
                StatsSdk.onEvent(context, event);
            } else {
                StatsSdk.onEventWithLabel(context, event, (String) params);
            }
        } else if (params instanceof Map<?, ?>) {
            StatsSdk.onEventWithMap(context, event, (Map<String, String>) params);
        }
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final void onStart(final Context context) {
        StatsSdk.start(context);
        // Set before the queue check; from this point onEvent sends directly instead of queuing.
        started = true;
        synchronized (pendingEvents) {
            if (!pendingEvents.isEmpty()) {
                ThreadUtils.postDelayed(new QueueFlusher(this, context),
                        1000L);
            }
        }
    }

    @Override
    public final void onStateChanged(Context context, boolean enabled) {
        // The enabled flag is ignored: any state change stops a started SDK.
        if (started) {
            StatsSdk.stop(context);
            started = false;
        }
    }

    @Override
    public final void onEvent(final Context context,
                              final StatCategory category, final String event, final Object params, long value) {
        assert event != null;
        // SYSTEM events are dropped whether or not the SDK is started.
        if (category == StatCategory.SYSTEM)
            return;
        if (!started) {
            // Queue non-duration events until the SDK has been started.
            if (category != StatCategory.DURATION) {
                synchronized (pendingEvents) {
                    pendingEvents.add(new Pair(event, params));
                }
            }
            return;
        }
        // The duration path mirrors sendEvent, with value passed as the duration.
        if (category == StatCategory.DURATION) {
            if (params == null) {
                StatsSdk.onEventWithDuration(context, event, value);
            } else if (params instanceof String) {
                if (TextUtils.isEmpty((String) params)) {
                    StatsSdk.onEventWithDuration(context, event, value);
                } else {
                    StatsSdk.onEventWithLabelAndDuration(context, event, (String) params, value);
                }
            } else if (params instanceof Map<?, ?>) {
                StatsSdk.onEventWithMapAndDuration(context, event, (Map<String, String>) params,
                        value);
            }
        } else {
            sendEvent(context, event, params);
        }
    }
}
