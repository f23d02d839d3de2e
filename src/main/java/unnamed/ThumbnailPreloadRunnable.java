/*
 * Delayed full preload pass posted by ThumbnailPreloader.schedulePreload.
 */
package unnamed;

final class ThumbnailPreloadRunnable
    implements Runnable
{

    final ThumbnailPreloader preloader;

    ThumbnailPreloadRunnable(ThumbnailPreloader thumbnailpreloader)
    {
        preloader = thumbnailpreloader;
    }

    @Override
    public final void run()
    {
        // Cleared first so that a later change can schedule another pass.
        preloader.scheduled = false;
        preloader.preloadVisible();
    }
}
