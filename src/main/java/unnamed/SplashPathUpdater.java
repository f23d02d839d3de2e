/*
 * Main-thread task that stores the pushed splash path in settings. The path is the splash resource
 * directory joined to the file name with a slash, or an empty string when the file name is null or
 * empty.
 */
package unnamed;

import android.text.TextUtils;

import com.opera.android.settings.SettingsManager;

final class SplashPathUpdater implements Runnable {
    final String path;
    final SplashScreenManager manager;

    SplashPathUpdater(SplashScreenManager manager, String path) {
        this.manager = manager;
        this.path = path;
    }

    @Override
    public final void run() {
        SettingsManager.getInstance().setString("pushed_splash_path", TextUtils.isEmpty(this.path) ? "" : String.format("%s/%s", new Object[]{ContentCache.getInstance().getResDir(PageType.SPLASH), this.path}));
    }
}
