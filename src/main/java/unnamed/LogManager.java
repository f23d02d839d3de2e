package unnamed;

import android.content.Context;

/**
 * The push service's daily counters (pings, replies, successes): flush starts a new day and,
 * when a day has ended, marks it for upload (pending_log_date), which LogFlushRunnable sends.
 */
public final class LogManager {
    private static final LogManager INSTANCE = new LogManager();
    private static final long DAY_MS = 24L * 3600L * 1000L;

    public Context context;
    LogUploadTask task;
    Runnable onDone;

    private LogManager() {
    }

    public static LogManager getInstance() {
        return INSTANCE;
    }

    public void flush() {
        final PrefsStore prefs = PrefsStore.getInstance();
        final long today = System.currentTimeMillis() / DAY_MS;
        final long logDate = prefs.getLong("log_date");
        if (logDate != today) {
            if (logDate != 0) {
                prefs.saveLong("pending_log_date", logDate);
            }
            prefs.saveLong("log_date", today);
        }
    }
}
