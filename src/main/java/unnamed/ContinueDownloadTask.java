/*
 * Deferred confirm action for the continue dialog: it binds the download service and flags
 * downloads to be resumed after connecting.
 */
package unnamed;

final class ContinueDownloadTask implements Runnable
{
    final ContinueDialogClickListener listener;


    ContinueDownloadTask(ContinueDialogClickListener listener)
    {
        this.listener = listener;
    }


    @Override
    public final void run()
    {
        listener.manager.bindDownloadService();
        listener.manager.refreshPending = true;
    }
}
