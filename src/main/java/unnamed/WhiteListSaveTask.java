/*
 * Background task that writes a snapshot of white-list entries to private storage and clears the
 * owner's saveTask when done, which lets SaveScheduler start the next save. Data goes to a
 * temporary file that is flushed, synced and then renamed over the real file, so a failed write
 * leaves the previous file in place. The layout is a version int and a count, then per entry four
 * UTF strings and one boolean, in the order load reads them.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

final class WhiteListSaveTask extends AsyncTask {
    final VideoWhiteList owner;

    @Override
    protected final Object doInBackground(Object[] entries) {
        // The array is the VideoDownloadItem[] that SaveScheduler passed to execute, so the cast
        // holds.
        return saveState((VideoDownloadItem[]) entries);
    }

    private Void saveState(VideoDownloadItem[] entries) {
        DataOutputStream out = null;
        try {
            VideoWhiteList list = owner;
            Context context = DeviceInfo2.getMainActivity();
            try {
                // Mode 0 is MODE_PRIVATE, which truncates any leftover temporary file.
                FileOutputStream fos = context.openFileOutput("videolist.tmp", 0);
                out = new DataOutputStream(new BufferedOutputStream(fos));
                out.writeInt(1);
                out.writeInt(entries.length);
                VideoDownloadItem[] items = entries;
                int count = items.length;
                int i = 0;
                while (i < count) {
                    VideoDownloadItem entry = items[i];
                    // Null or empty fields are replaced before writing because writeUTF throws on
                    // null.
                    String pageUrl = TextUtils.isEmpty(entry.pageUrl) ? "" : entry.pageUrl;
                    out.writeUTF(pageUrl);
                    String type = TextUtils.isEmpty(entry.type) ? "" : entry.type;
                    out.writeUTF(type);
                    String player = TextUtils.isEmpty(entry.player) ? "" : entry.player;
                    out.writeUTF(player);
                    out.writeBoolean(entry.allowPrompt);
                    String videoUrl = TextUtils.isEmpty(entry.videoUrl) ? "" : entry.videoUrl;
                    out.writeUTF(videoUrl);
                    i++;
                }
                out.flush();
                // Syncing before the rename makes the new contents durable before they replace the
                // old file.
                fos.getFD().sync();
                File dst = context.getFileStreamPath("videolist");
                File src = context.getFileStreamPath("videolist.tmp");
                // A failed rename is only logged; the old list file stays as it was.
                if (!src.renameTo(dst)) {
                    Logger.logError("DynamicWhiteList", "Couldn't rename videolist.tmp to videolist");
                }
            } catch (Exception e) {
                Logger.logError("DynamicWhiteList", "Failed to save state: " + e.getMessage());
                File tmp = context.getFileStreamPath("videolist.tmp");
                if (tmp.exists() && !tmp.delete()) {
                    Logger.logError("DynamicWhiteList", "Failed to delete temporary state file videolist.tmp");
                }
            }
            return null;
        } finally {
            // Closing the data stream also closes the file stream beneath it.
            IoUtils.closeAll(new Closeable[]{out});
        }
    }

    @Override
    protected final void onPostExecute(Object result) {
        // onPostExecute runs on the main thread, the same thread as SaveScheduler's check of
        // saveTask.
        owner.saveTask = null;
    }

    WhiteListSaveTask(VideoWhiteList owner, byte flag) {
        this(owner);
    }

    private WhiteListSaveTask(VideoWhiteList outer) {
        super();
        owner = outer;
    }
}
