/*
 * Main-thread task that passes a size value reported by the service to setKnownSize on the
 * matching download. Unknown ids are ignored.
 */
package unnamed;

final class ProgressLongTask implements Runnable
{
    final WebviewDownloadManager manager;
    final int downloadId;
    final long value;


    ProgressLongTask(WebviewDownloadManager manager, int downloadId, long downloadedSize)
    {
        this.manager = manager;
        this.downloadId = downloadId;
        value = downloadedSize;
    }


    @Override
    public final void run()
    {
        WebviewDownloadItem download = (WebviewDownloadItem) manager.downloads.get(downloadId);
        if (download != null)
        {
            download.setKnownSize(value);
        }
    }
}
