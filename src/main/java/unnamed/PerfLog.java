package unnamed;

import android.util.Log;

/**
 * A line log of performance measurements (page loads, main thread events).
 */
public final class PerfLog {
    private final String tag;

    PerfLog(String tag) {
        this.tag = tag;
    }

    public void write(String line) {
        Log.d(tag, line);
    }
}
