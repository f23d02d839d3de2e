/*
 * Posted by retryDownload; looks for a download tagged with the same game id and either acts on it
 * or falls back to a new download.
 */
package unnamed;

import java.util.Collections;

/**
 * Resume download or start a new download
 */
final class RetryDownloadTask implements Runnable {
    final GameCenterJsInterface owner;
    
    final String gameId, fileName, title, description;
    
    RetryDownloadTask(GameCenterJsInterface owner, String gameId, String fileName, String title, String description) {
        this.owner = owner;
        this.gameId = gameId;
        this.fileName = fileName;
        this.title = title;
        this.description = description;
    }

    @Override
    public void run() {
        DownloadItem existing = null;
        long id = CommonUtils.parseLongOrDefault(gameId, -1L);
        // With several matches the last one in the list is used, because the loop never breaks.
        if (id > 0L) {
            for (DownloadItem item : Collections.unmodifiableList(DownloadManager2.getInstance().downloads)) {
                if (id == GameCenterPlugin.getGameCenterId(item)) {
                    existing = item;
                }
            }
        }
        if (existing != null) {
            // Found
            existing.pause();
        } else {
            // Goes back through the bridge method, which checks the domain again and posts a
            // StartDownloadTask3, so the new download starts in a later main-thread message.
            owner.startDownloadPackage(gameId, fileName, title, description);
        }
    }
}
