/*
 * Main-thread task that finds a download item by id in the manager's downloads and sets its file;
 * an unknown id does nothing.
 */
package unnamed;

import java.io.File;

final class DownloadFileTask implements Runnable {
    final WebviewDownloadManager manager;

    final File file;

    final int id;

    public final void run() {
        final WebviewDownloadItem dl = (WebviewDownloadItem) manager.downloads.get(id);
        if (dl != null)
            dl.setFile(file);
    }

    DownloadFileTask(WebviewDownloadManager manager, int id, File file) {
        this.manager = manager;
        this.id = id;
        this.file = file;
    }
}
