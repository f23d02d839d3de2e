/*
 * Runnable that asks the stored PcsDownloadManager to start the stored DownloadTask3, at whatever
 * time the scheduler runs it.
 */
package unnamed;

final class DelayedCallback
    implements Runnable
{
    final PcsDownloadManager target;
    final DownloadTask3 item;

    DelayedCallback(PcsDownloadManager manager, DownloadTask3 task)
    {
        super();
        target = manager;
        item = task;
    }

    @Override
    public final void run()
    {
        target.startTask(item);
    }
}
