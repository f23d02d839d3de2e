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
        // installed unless the launcher already holds one of that name and icon
        new ShortcutInstallTask(context, name, icon, intent).execute();
    }
}
