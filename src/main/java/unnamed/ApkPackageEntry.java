package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * A plugin shipped as an APK that the browser downloads and installs; it knows the installed
 * version.
 */
public final class ApkPackageEntry extends PackageEntry {
    public ApkPackageEntry(String packageName) {
        super(packageName);
    }

    /** The kind of package that the plugin's download is, as PluginDownload takes it: 1, an APK. */
    @Override
    public int getVersionCode() {
        return 1;
    }

    /** Reads whether the package is installed and in which version (0: not installed). */
    public void loadInstallInfo(Context context) {
        init(context);
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = info != null ? info.versionCode : 0;
        } catch (PackageManager.NameNotFoundException e) {
            versionCode = 0;
        }
    }
}
