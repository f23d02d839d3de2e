/*
 * Launches the app with the given package name through CommonUtils.launchPackage, using the
 * application context; openApp posts this task to the main thread.
 */
package unnamed;

import android.content.Context;

final class OpenAppTask implements Runnable {
    final GameCenterJsInterface owner;
    
    final String packageName;
    
    OpenAppTask(GameCenterJsInterface owner, String packageName) {
        this.owner = owner;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        Context context = DeviceInfo2.getAppContext();
        CommonUtils.launchPackage(context, packageName);
    }
}
