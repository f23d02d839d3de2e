package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Puts a shortcut on the home screen through the launcher's install broadcast.
 */
public final class ShortcutUtils {
    private ShortcutUtils() {
    }

    public static void addShortcut(Context context, String name, Intent.ShortcutIconResource icon, Intent intent) {
        Intent install = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        install.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        install.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
        install.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        install.putExtra("duplicate", false);
        context.sendBroadcast(install);
    }
}
