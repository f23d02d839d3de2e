package com.opera.android.crashhandler;

import android.os.StrictMode;

/**
 * Lets crash reporting touch disk and network on any thread: enter lifts the thread's strict
 * mode policy, leave puts it back (calls come in pairs).
 */
final class CompatLayer {
    private StrictMode.ThreadPolicy saved;

    private CompatLayer() {
    }

    static CompatLayer create() {
        return new CompatLayer();
    }

    void enterStrictModeOverride() {
        saved = StrictMode.getThreadPolicy();
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
    }

    void leaveStrictModeOverride() {
        if (saved != null) {
            StrictMode.setThreadPolicy(saved);
            saved = null;
        }
    }
}
