package unnamed;

import android.content.Context;

import java.io.File;

/**
 * The app's private folders. {@link #processName} names the data folder and is set once at start.
 */
public final class PathUtils {
    /** Suffix of the private data folder (app_NAME under the app's data folder). */
    public static String processName;

    private PathUtils() {
    }

    /** The private data folder named by {@link #processName}, created when missing. */
    public static File getDataDirectory(Context context) {
        if (processName == null) {
            throw new IllegalStateException("processName is not set");
        }
        return context.getDir(processName, Context.MODE_PRIVATE);
    }

    /** The folder that holds saved pages inside the private data folder. */
    public static File getStorageDir(Context context) {
        return new File(getDataDirectory(context), "saved_pages");
    }
}
