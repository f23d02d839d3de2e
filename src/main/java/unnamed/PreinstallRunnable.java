/*
 * Posted by PreinstallFavorites.handle to start the queued thumbnail downloads, or to notify the
 * listener directly when none are queued.
 */
package unnamed;

final class PreinstallRunnable
    implements Runnable
{

    final PreinstallFavorites owner;

    PreinstallRunnable(PreinstallFavorites preinstallfavorites)
    {
        owner = preinstallfavorites;
    }

    @Override
    public final void run()
    {
        owner.startDownloads();
    }
}
