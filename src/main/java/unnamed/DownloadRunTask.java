/*
 * Runnable that calls pause(true, -1) on the DownloadTask it holds when run, so the call can be
 * scheduled.
 */
package unnamed;

import com.opera.android.browser.webview.downloads.DownloadService;

public final class DownloadRunTask implements Runnable {
    final DownloadService service;
    final DownloadTask task;

    public DownloadRunTask(DownloadService downloadservice, DownloadTask downloadtask) {
        super();
        service = downloadservice;
        task = downloadtask;
    }

    @Override
    public final void run() {
        task.pause(true, -1);
    }
}
