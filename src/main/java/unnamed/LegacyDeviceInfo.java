/*
 * Reports the memory limit as the ActivityManager memory class, which is in megabytes, converted
 * to bytes; a class of 64 gives 67,108,864.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.ECLAIR)
public final class LegacyDeviceInfo extends DeviceInfo2 {

    @Override
    public final long getMemoryLimit(ActivityManager am) {
        return am.getMemoryClass() * 1024L * 1024L;
    }

}
