package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Owns the app's pings (config, statistics, device data): they run on their own thread, every
 * hour, whenever the app asks (pingIfDue) and when the network returns; each ping decides itself
 * whether it is due.
 */
public final class PingManager {
    private static final long PERIOD_MS = 60L * 60L * 1000L;
    private static PingManager instance;
    private final PingManager2 pings;

    private PingManager() {
        final HandlerThread thread = new HandlerThread("pings");
        thread.start();
        pings = new PingManager2(DeviceInfo2.getAppContext(), new Handler(thread.getLooper()));
        pings.timer.schedule(new PingManagerTimerTask(pings), PERIOD_MS, PERIOD_MS);
        // a primary ping skipped offline is posted again when the network returns
        NetworkMonitor.getInstance(DeviceInfo2.getAppContext()).listeners.addListener(pings);
    }

    public static synchronized PingManager getInstance() {
        if (instance == null) {
            instance = new PingManager();
        }
        return instance;
    }

    public void pingIfDue() {
        pings.postPings(pings.primaryTasks, false);
        pings.postPings(pings.secondaryTasks, false);
    }
}
