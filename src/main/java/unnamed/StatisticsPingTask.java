/*
 * tryPing takes a pending statistics report and sends it as the request body. A response records
 * the ping time and posts any waiting callback on the handler, and a failure schedules another try
 * after the backoff. The last ping time is kept in the statisticping preferences, so it survives
 * restarts.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

/**
 * Sends the collected usage statistics (StatisticsSdk) to the statistics server at the interval
 * the server config gives (a day by default), retrying with backoff.
 */
final class StatisticsPingTask extends PingTask3 {
    private final Context context;
    private final Handler handler;
    private final boolean primary;

    StatisticsPingTask(Context context, Handler handler, boolean primary) {
        this.context = context;
        this.handler = handler;
        this.primary = primary;
        // Restores the time of the last successful ping, or 0 if none was stored.
        this.lastPingTime = context.getSharedPreferences("statisticping", Context.MODE_PRIVATE).getLong("lastping", 0L);
    }

    @Override
    String getUrl() {
        return "https://sdk.pingservice.example/stats/?appkey=" + DeviceInfo3.getExternalId();
    }

    @Override
    long getPingInterval() {
        // Without an interval stored in sdkConfig, the default is 24 × 3600 × 1000 ms, one day.
        return context.getSharedPreferences("sdkConfig", Context.MODE_PRIVATE)
                .getLong("statisticPingInterval", 24L * 3600L * 1000L);
    }

    @Override
    boolean isAccepting(int type) {
        // Type 1: work to run after the next statistics ping.
        return type == 1;
    }

    @Override
    synchronized void tryPing() {
        // Nothing is sent while a ping is in flight, before the interval has passed, or without
        // network.
        if (inProgress || !isDue() || !checkNetwork(context)) {
            return;
        }
        final String report = StatisticsSdk.takeReport();
        // With no report nothing is sent, and inProgress stays false.
        if (report == null) {
            return;
        }
        inProgress = true;
        body = report;
        sendPing(context);
    }

    @Override
    synchronized void onResponse(String data) {
        lastPingTime = System.currentTimeMillis();
        context.getSharedPreferences("statisticping", Context.MODE_PRIVATE).edit()
                .putLong("lastping", lastPingTime).apply();
        super.onResponse(data);
        // The callback runs once: it is cleared after posting.
        if (callback != null) {
            handler.post(callback);
            callback = null;
        }
    }

    @Override
    synchronized void onFailure() {
        super.onFailure();
        handler.postDelayed(new ServicePingRunnable(this), getBackoff());
    }
}
