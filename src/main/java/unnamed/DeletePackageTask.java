/*
 * Removes a game's package on the main thread: a finished download tagged with the game id is
 * removed through DownloadManager2, and otherwise a file of the given name in the GameCenter cache
 * directory is deleted.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

final class DeletePackageTask implements Runnable {
    final GameCenterJsInterface owner;
    
    final String gameId, packageName;
    
    DeletePackageTask(GameCenterJsInterface owner, String gameId, String packageName) {
        this.owner = owner;
        this.gameId = gameId;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        // A gameId that is not positive, or that fails to parse and gives -1, skips the download
        // lookup and goes straight to the file search.
        long id = CommonUtils.parseLongOrDefault(gameId, -1L);
        if (id > 0L) {
            for (DownloadItem item : new ArrayList<DownloadItem>(Collections.unmodifiableList(DownloadManager2.getInstance().downloads))) {
                if (item.getState() == DownloadState.FINISHED && GameCenterPlugin.getGameCenterId(item) == id) {
                    // Returning here skips the cache file search below.
                    DownloadManager2.getInstance().removeDownload(item, true);
                    return;
                }
            }
        }
        File dir = owner.getCacheDir();
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Only the first file whose name equals packageName exactly is deleted.
            if (file.getName().equals(packageName)) {
                file.delete();
                break;
            }
        }
    }
}
