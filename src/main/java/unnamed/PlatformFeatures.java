/*
 * Picks one shared instance by platform level: StrictModeHelper from GINGERBREAD on, and otherwise
 * this base class, whose setEnabled does nothing.
 */
package unnamed;

import android.os.Build;

public class PlatformFeatures {
    private static PlatformFeatures instance = null;

    public static PlatformFeatures getInstance() {
        if (instance == null) {
            instance = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ? new StrictModeHelper() : new PlatformFeatures();
        }
        return instance;
    }

    public void setEnabled(boolean enable) {
    }
}
