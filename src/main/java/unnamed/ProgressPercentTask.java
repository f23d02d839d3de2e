/*
 * Main-thread task that forwards a progress value from the service to setProgress on the matching
 * download, ignoring ids that are not in the map.
 */
package unnamed;

final class ProgressPercentTask
    implements Runnable
{

    final WebviewDownloadManager manager;
    final int downloadId;
    final Double percent;

    ProgressPercentTask(WebviewDownloadManager imanager, int i, Double double1)
    {
        manager = imanager;
        downloadId = i;
        percent = double1;
    }

    public final void run()
    {
        WebviewDownloadItem downloadInfo = (WebviewDownloadItem)manager.downloads.get(downloadId);
        if(downloadInfo != null)
        {
            downloadInfo.setProgress(percent.doubleValue());
        }
    }
}
