/*
 * Static checks for whether an external video player, or its plugin package, is installed. Each
 * check asks CommonUtils.isPackageInstalled, using the main activity.
 */
package unnamed;

public final class QvodPluginUtils {
    public static boolean isQvodAvailable() {
        return isQvodPlayerInstalled()
                || CommonUtils.isPackageInstalled(DeviceInfo2.getMainActivity(), "com.qvod.plugin.for_opera");
    }

    public static boolean isQvodPlayerInstalled() {
        return CommonUtils.isPackageInstalled(DeviceInfo2.getMainActivity(), "");
    }

    public QvodPluginUtils() {
        super();
    }
}
