/*
 * Keeps the Build.SERIAL read in its own class, which DeviceInfo3 calls only after checking for
 * API 9 or higher.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;

/*****
 * Build.SERIAL 自 API 9 起可用
 * */
@TargetApi(9)
final class SerialNumber {
    public static String getSerial() {
        return Build.SERIAL;
    }
}
