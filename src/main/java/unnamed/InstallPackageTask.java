/*
 * Finds the file in the GameCenter cache directory whose name equals the requested one and passes
 * it to CommonUtils.installApk. Nothing happens when the directory is unavailable or no file
 * matches.
 */
package unnamed;

import android.content.Context;

import java.io.File;

final class InstallPackageTask implements Runnable {
    final GameCenterJsInterface owner;
    
    final String packageName;
    
    InstallPackageTask(GameCenterJsInterface owner, String packageName) {
        this.owner = owner;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        File dir = owner.getCacheDir();
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        Context context = DeviceInfo2.getAppContext();
        for (File file : files) {
            // Names match exactly and case-sensitively, and only the first match is installed.
            if (file.getName().equals(packageName)) {
                CommonUtils.installApk(context, file);
                break;
            }
        }
    }
}
