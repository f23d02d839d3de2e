/*
 * Main-thread task that stores the received byte count from the service and then sends an update
 * notification. Ids no longer in the map are ignored.
 */
package unnamed;

final class DownloadedBytesTask
    implements Runnable
{

    final WebviewDownloadManager manager;
    final int downloadId;
    final long bytes;

    DownloadedBytesTask(WebviewDownloadManager imanager, int i, long l)
    {
        manager = imanager;
        downloadId = i;
        bytes = l;
    }

    public final void run()
    {
        WebviewDownloadItem downloadInfo = (WebviewDownloadItem)manager.downloads.get(downloadId);
        if(downloadInfo != null)
        {
            downloadInfo.downloadedBytes = bytes;
            downloadInfo.notifyUpdated();
        }
    }
}
