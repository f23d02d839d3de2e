/*
 * Creates a download into the GameCenter cache directory unless a download tagged with the same
 * game id already exists; in that case a short toast is shown instead. New items are tagged
 * "GameCenter" + gameId, the form that GameCenterPlugin.getGameCenterId reads back, and are
 * announced with DownloadEvent2.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

/**
 * Start a new download
 */
final class StartDownloadTask3 implements Runnable {
    final GameCenterJsInterface owner;
    
    final String gameId, fileName, title, description;
    
    StartDownloadTask3(GameCenterJsInterface owner, String gameId, String fileName, String title, String description) {
        this.owner = owner;
        this.gameId = gameId;
        this.fileName = fileName;
        this.title = title;
        this.description = description;
    }

    @Override
    public void run() {
        boolean running = false;
        long id = CommonUtils.parseLongOrDefault(gameId, -1L);
        if (id > 0L) {
            for (DownloadItem item : Collections.unmodifiableList(DownloadManager2.getInstance().downloads)) {
                // Any existing item with that id counts, whether finished or not.
                running |= (id == GameCenterPlugin.getGameCenterId(item));
            }
        }
        if (running) {
            ThemedToast.makeText(DeviceInfo2.getMainActivity(), R.string.gc_err_download_downloading, ThemedToast.LENGTH_SHORT).show();
        } else {
            String dir = owner.getCacheDirPath();
            String path = dir + "/" + fileName;
            // Rejects file names that would resolve outside the cache directory, such as
            // "../x.apk", which points to the parent directory.
            if (!isInsideDirectory(String.valueOf(dir), path)) {
                return;
            }
            DownloadItem item = WebviewDownloadManager.getInstance().createDownload(
                    fileName, path, true, title, description, null, null, null, -1L, "GameCenter" + gameId, false);
            if (item != null) {
                EventBus.post(new DownloadEvent2(item));
            }
        }
    }

    /**
     * Compares canonical paths and adds a trailing separator to the base, so a sibling such as
     * GameCenter2 does not count as inside GameCenter. An IOException counts as outside.
     */
    private static boolean isInsideDirectory(String dir, String path) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
