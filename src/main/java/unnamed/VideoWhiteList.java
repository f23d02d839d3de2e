/*
 * In-memory list of pages known to host videos, matched by URL prefix and persisted to a private
 * file. addEntry merges by host or appends, then debounces a save through a main-looper Handler to
 * five seconds after the last append. SaveScheduler and WhiteListSaveTask write the list, and load
 * reads it back in the same version-1 binary layout.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class VideoWhiteList {
    final Handler handler;
    final Runnable saveRunnable;
    WhiteListSaveTask saveTask;
    /**
     * Holds VideoDownloadItem objects; load replaces it wholesale and the save scheduler snapshots
     * it on the main thread.
     */
    List entries;

    final VideoDownloadItem findEntry(String url) {
        VideoDownloadItem found = null;
        if (url != null) {
            Iterator it = entries.iterator();
            while (true) {
                if (!it.hasNext()) break;
                VideoDownloadItem entry = (VideoDownloadItem) it.next();
                if (url.startsWith(entry.pageUrl)) {
                    found = entry;
                    break;
                }
            }
        }
        return found;
    }

    public final void load() {
        FileInputStream fis = null;
        DataInputStream inputStream = null;
        try {
            fis = DeviceInfo2.getMainActivity().openFileInput("videolist");
            inputStream = new DataInputStream(new BufferedInputStream(fis));
            int version = inputStream.readInt();
            // Any version other than 1 leaves the current entries untouched.
            if (version != 1) {
                return;
            }
            List in = new ArrayList();
            int size = inputStream.readInt();
            for (int i = 0; i < size; i++) {
                VideoDownloadItem item = new VideoDownloadItem();
                // Field order must match WhiteListSaveTask: page URL, type, player, prompt flag,
                // video URL.
                item.pageUrl = inputStream.readUTF();
                item.type = inputStream.readUTF();
                item.player = inputStream.readUTF();
                item.allowPrompt = inputStream.readBoolean();
                item.videoUrl = inputStream.readUTF();
                // Restored entries count as played, so handleEntry will not start playback for
                // them.
                item.played = true;
                in.add(item);
            }
            entries = in;
        } catch (FileNotFoundException e) {
        } catch (Exception e) {
            Logger.logError("DynamicWhiteList", "load failed: " + e.getMessage());
        } finally {
            IoUtils.closeAll(new Closeable[]{});
        }
    }

    /**
     * An entry on the same host (ignoring a www prefix) takes only the candidate's played and
     * promptDismissed flags; its URLs and type stay, and no save is scheduled. Otherwise the
     * candidate is appended and the pending save is pushed back to five seconds from now, so a
     * burst of additions leads to one write.
     */
    final void addEntry(VideoDownloadItem candidate) {
        Iterator it = entries.iterator();
        while (it.hasNext()) {
            VideoDownloadItem existing = (VideoDownloadItem) it.next();
            if (UrlUtils.sameHostIgnoringWww(existing.pageUrl, candidate.pageUrl)) {
                existing.played = candidate.played;
                existing.promptDismissed = candidate.promptDismissed;
                return;
            }
        }
        entries.add(candidate);
        handler.removeCallbacks(saveRunnable);
        handler.postDelayed(saveRunnable, 5 * 1000);
    }

    VideoWhiteList() {
        super();
        entries = new ArrayList();
        // Bound to the main looper, so saves are scheduled on the UI thread whichever thread adds
        // entries.
        handler = new Handler(Looper.getMainLooper());
        saveTask = null;
        saveRunnable = new SaveScheduler(this);
    }
}
