/*
 * Runnable that passes its tag to DownloadService.saveState on the given service when run, so a
 * save can be posted for later.
 */
package unnamed;

import com.opera.android.browser.webview.downloads.DownloadService;

public final class ServiceCallTask implements Runnable {

    final DownloadService service;
    final String tag;

    public ServiceCallTask(DownloadService service1, String tag) {
        super();
        service = service1;
        this.tag = tag;
    }

    @Override
    public final void run() {
        DownloadService.saveState(service, tag);
    }
}
