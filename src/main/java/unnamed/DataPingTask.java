/*
 * Builds and sends one device data ping when the inherited due check, the network check and the
 * optional Wi-Fi rule all allow it. The time of each answered ping is kept in the "dataping"
 * preferences, so the interval holds across restarts. On a response it records that time, lets the
 * base class handle the answer, then posts any waiting callback once. On failure it schedules
 * another tryPing after the base class's backoff. tryPing, onResponse and onFailure are
 * synchronized, so the in-progress flag and the callback change under one lock.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the device data ping (device, system, app ids) at the interval the server config gives
 * (a week by default), on Wi-Fi only when the config says so.
 */
final class DataPingTask extends PingTask3 {
    private final Context context;
    private final Handler handler;
    private final boolean primary;

    DataPingTask(Context context, Handler handler, boolean primary) {
        this.context = context;
        this.handler = handler;
        this.primary = primary;
        // Read from the same key onResponse writes, so the interval counts from the last answered
        // ping; 0 when none was stored.
        this.lastPingTime = context.getSharedPreferences("dataping", Context.MODE_PRIVATE).getLong("lastping", 0L);
    }

    @Override
    String getUrl() {
        return "https://sdk.pingservice.example/ds/?appkey=" + DeviceInfo3.getExternalId();
    }

    @Override
    long getPingInterval() {
        // The server config may override the default of 7 × 24 × 3600 × 1000 = 604,800,000 ms, one
        // week.
        return context.getSharedPreferences("sdkConfig", Context.MODE_PRIVATE)
                .getLong("dsPingInterval", 7L * 24L * 3600L * 1000L);
    }

    @Override
    boolean isAccepting(int type) {
        // Type 2: work to run after the next device data ping.
        return type == 2;
    }

    @Override
    synchronized void tryPing() {
        if (inProgress || !isDue() || !checkNetwork(context)) {
            return;
        }
        // Read on every attempt, so a changed config applies to the next ping without rebuilding
        // the task.
        final boolean wifiOnly = context.getSharedPreferences("sdkConfig", Context.MODE_PRIVATE)
                .getBoolean("dsPingOnlyWifi", false);
        if (wifiOnly && !DeviceInfo.isWifiConnected(context)) {
            return;
        }
        final JSONObject data = new JSONObject();
        try {
            data.put("app_id", StatisticsSdk.getDeviceInfo(context));
            data.put("model", Build.MODEL);
            data.put("manufacturer", Build.MANUFACTURER);
            data.put("sdk", Build.VERSION.SDK_INT);
            data.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            // A failed JSON build drops this attempt before inProgress is set, so a later call can
            // try again.
            return;
        }
        // Set before sending, so overlapping calls return at the first check.
        inProgress = true;
        body = data.toString();
        sendPing(context);
    }

    @Override
    synchronized void onResponse(String data) {
        // Only an answered ping moves the interval forward; failures leave lastPingTime as it was.
        lastPingTime = System.currentTimeMillis();
        context.getSharedPreferences("dataping", Context.MODE_PRIVATE).edit()
                .putLong("lastping", lastPingTime).apply();
        super.onResponse(data);
        if (callback != null) {
            handler.post(callback);
            // Cleared after posting, so one waiting task runs once for one answered ping.
            callback = null;
        }
    }

    @Override
    synchronized void onFailure() {
        super.onFailure();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tryPing();
            }
        }, getBackoff());
    }
}
