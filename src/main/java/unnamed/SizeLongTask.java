/*
 * Main-thread task that stores the total size reported by the service on the matching download,
 * with no notification. Unknown ids are ignored.
 */
package unnamed;

final class SizeLongTask implements Runnable
{
    final WebviewDownloadManager manager;
    final int downloadId;
    final long value;


    SizeLongTask(WebviewDownloadManager manager, int downloadId, long totalSize)
    {
        this.manager = manager;
        this.downloadId = downloadId;
        value = totalSize;
    }


    @Override
    public final void run()
    {
        DownloadItem download = (WebviewDownloadItem) manager.downloads.get(downloadId);
        if (download != null)
        {
            download.totalSize = value;
        }
    }
}
