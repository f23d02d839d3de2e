package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Asks the launcher to put a shortcut on the home screen.
 */
public final class HomeScreenShortcuts {
    static final String ACTION_INSTALL = "com.android.launcher.action.INSTALL_SHORTCUT";

    private HomeScreenShortcuts() {
    }

    public static void add(Context context, String title, Intent.ShortcutIconResource icon, Intent target) {
        Intent install = new Intent(ACTION_INSTALL);
        install.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
        install.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
        install.putExtra(Intent.EXTRA_SHORTCUT_INTENT, target);
        install.putExtra("duplicate", false);
        context.sendBroadcast(install);
    }
}
