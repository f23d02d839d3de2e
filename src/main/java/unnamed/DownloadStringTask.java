/*
 * Main-thread task that finds a download item by id in the manager's downloads and sets its name;
 * an unknown id does nothing.
 */
package unnamed;

final class DownloadStringTask implements Runnable {
    final WebviewDownloadManager manager;

    final String value;

    final int id;

    public final void run() {
        final WebviewDownloadItem dl = (WebviewDownloadItem) manager.downloads.get(id);
        if (dl != null)
            dl.setName(value);
    }

    DownloadStringTask(WebviewDownloadManager manager, int id, String value) {
        this.manager = manager;
        this.id = id;
        this.value = value;
    }
}
