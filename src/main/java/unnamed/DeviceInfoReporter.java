package unnamed;

import android.content.Context;

/**
 * Answers the push service's request for device data (NEED_DS): one JSON ping with the push
 * user, session and device, sent at most once at a time.
 */
public final class DeviceInfoReporter {
    public static DeviceInfoReporter instance;
    public Context context;
    public PingTask pingTask;
    public boolean started;

    public DeviceInfoReporter() {
    }
}
