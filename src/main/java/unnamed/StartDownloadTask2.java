/*
 * Sends a new, confirmed download to the service. When not connected, it queues the download and
 * starts binding, so the queue is flushed on connect.
 */
package unnamed;

final class StartDownloadTask2 implements Runnable
{
    final WebviewDownloadManager manager;
    final WebviewDownloadItem item;


    StartDownloadTask2(WebviewDownloadManager manager, WebviewDownloadItem item)
    {
        this.manager = manager;
        this.item = item;
    }


    @Override
    public final void run()
    {
        boolean enqueued = manager.enqueue(item, 1000L, true, true);
        if (!enqueued)
        {
            manager.bindDownloadService();
        }
    }
}
