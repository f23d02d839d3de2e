/*
 * Handles a start request from the binder. A download whose uniqueId already exists is left
 * untouched; otherwise the service creates one from info.
 */
package unnamed;

import com.opera.android.browser.webview.downloads.DownloadService;
import com.opera.android.browser.webview.downloads.WebviewDownloadInfo;

final class StartDownloadTask implements Runnable {
    final DownloadServiceBinder outer;
    final WebviewDownloadInfo info;
    final boolean startNow;
    final long offset;

    StartDownloadTask(DownloadServiceBinder downloadservicebinder, WebviewDownloadInfo webviewdownloadinfo, boolean startNow, long offset) {
        outer = downloadservicebinder;
        info = webviewdownloadinfo;
        this.startNow = startNow;
        this.offset = offset;
    }

    @Override
    public final void run() {
        DownloadTask dlTask = (DownloadTask) DownloadService.getDownloads(outer.service).get(info.uniqueId);
        if (dlTask == null) {
            DownloadTask task = DownloadService.createDownload(outer.service, info);
            // The new task is resumed when the caller asked to start now, or when it was created
            // already IN_PROGRESS.
            if (startNow || task.getStatusCode() == DownloadState.IN_PROGRESS) {
                DownloadService.resumeDownload(outer.service, task);
            }
        }
    }
}
