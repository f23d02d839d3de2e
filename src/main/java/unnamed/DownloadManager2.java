package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The list of downloads the downloads page shows, newest first. WebviewDownloadManager adds the
 * items that DownloadService reports; removing an item here also removes it from the service.
 */
public final class DownloadManager2 {
    private static DownloadManager2 instance;

    /** Every download, newest first (DownloadItem's order). */
    public final List<DownloadItem> downloads = new ArrayList<DownloadItem>();
    /** Finished packages whose install prompt waits until no dialog is showing. */
    final List pendingPrompts = new ArrayList();

    private DownloadManager2() {
    }

    public static synchronized DownloadManager2 getInstance() {
        if (instance == null) {
            instance = new DownloadManager2();
        }
        return instance;
    }

    public static void reportDownloadStarted(String kind) {
        EventLogger.logEvent(StatCategory.UI, UsageEvent2.DOWNLOAD_STARTED.reportName, kind);
    }

    /** The number of downloads that are running or waiting to run. */
    public int countActive() {
        int count = 0;
        for (Iterator it = downloads.iterator(); it.hasNext();) {
            int state = ((DownloadItem) it.next()).getState();
            if (state == DownloadState.IN_PROGRESS || state == DownloadState.WAITING) {
                count++;
            }
        }
        return count;
    }

    public DownloadItem findDownload(File file) {
        for (Iterator it = downloads.iterator(); it.hasNext();) {
            DownloadItem item = (DownloadItem) it.next();
            if (file.equals(item.getFile())) {
                return item;
            }
        }
        return null;
    }

    /**
     * Drops the item from the list and from the service; with deleteFile the downloaded file goes
     * too (the item's resume() removes with the file, cancel() without, as in
     * DownloadItemsListBase.clearItems).
     */
    public void removeDownload(DownloadItem item, boolean deleteFile) {
        if (!downloads.remove(item)) {
            return;
        }
        if (deleteFile) {
            item.resume();
        } else {
            item.cancel();
        }
        EventBus.post(new DownloadRemovedEvent(item));
    }

    /** Restarts the downloads that were running when the service connection was lost. */
    public void resumeDownloads() {
        for (Iterator it = new ArrayList(downloads).iterator(); it.hasNext();) {
            DownloadItem item = (DownloadItem) it.next();
            if (item.getState() == DownloadState.IN_PROGRESS) {
                item.start();
            }
        }
    }

    /** Offers to install a finished package: opening it hands it to the package installer. */
    void showMissingFileDialog(DownloadItem download) {
        download.open();
    }
}
