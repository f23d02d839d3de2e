package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Remembers the video addresses already handed to the download manager, across runs, so that a
 * video is not downloaded twice.
 */
final class VideoDownloadTracker {
    private static final String PREFS = "video_downloads";
    private static final String KEY_URLS = "urls";

    final Set<String> pendingUrls = new HashSet<>();
    private final SharedPreferences prefs;

    VideoDownloadTracker() {
        prefs = DeviceInfo2.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        pendingUrls.addAll(prefs.getStringSet(KEY_URLS, new HashSet<String>()));
    }

    /** Writes the addresses in the background. */
    final void scheduleSave() {
        prefs.edit().putStringSet(KEY_URLS, new HashSet<>(pendingUrls)).apply();
    }
}
