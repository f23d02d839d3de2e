/*
 * Turns disk-read permission on and off for the current thread's StrictMode policy. Enabling saves
 * the policy returned by allowThreadDiskReads, and disabling restores it. Calls must alternate
 * true and false; a repeated or unmatched call is only logged. The saved policy is static, so all
 * threads share it.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.StrictMode;

@TargetApi(9)
final class StrictModeHelper extends PlatformFeatures {
    private static StrictMode.ThreadPolicy savedReadPolicy = null;
    private static StrictMode.ThreadPolicy savedWritePolicy = null;

    @Override
    public final void setEnabled(boolean enable) {
        // StrictMode exists only from API 9, so older devices do nothing.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD)
            return;
        if (enable)  {
            if (savedReadPolicy != null) {
                Logger.logError("StrictModeHelper","allowStrictModeDiskReads(true) already called!");
            } else {
                savedReadPolicy = StrictMode.allowThreadDiskReads();
            }
        } else if (savedReadPolicy == null) {
            Logger.logError("StrictModeHelper","Calling allowStrictModeDiskReads(false) without earlier allowStrictModeDiskReads(true)!");
        } else {
            StrictMode.setThreadPolicy(savedReadPolicy);
            savedReadPolicy = null;
        }
    }
}
