package unnamed;

import android.util.Log;

public final class Logger {

    private Logger() {
        super();
    }

    /**
     * Both assert helpers trip only when assertions are enabled; otherwise they do nothing.
     */
    public static void assertAlwaysFails() {
        assert false;
    }

    public static void assertFalse() {
        assert false;
    }

    /** A call whose tag and message the source leaves blank: there is nothing to log. */
    public static void logError() {
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }

    public static void logError(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public static void noOp() {
    }
}
