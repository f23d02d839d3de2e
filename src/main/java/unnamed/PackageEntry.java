package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * A plugin that is an installable Android package, known by its package name.
 */
public class PackageEntry extends Plugin {
    private final String packageName;
    private boolean installed;

    public PackageEntry(String packageName) {
        this.packageName = packageName;
    }

    public final String getPackageName() {
        return packageName;
    }

    @Override
    public String getKey() {
        return packageName;
    }

    @Override
    public boolean isInstalled() {
        return installed;
    }

    /** Looks the package up among the installed ones. */
    @Override
    public void init(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            installed = info != null;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
    }
}
