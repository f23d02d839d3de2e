/*
 * Startup task that marks the preloader ready and tries to start it. Preloading also needs a
 * nonzero item count and at least one thumbnail size.
 */
package unnamed;

public final class ThumbnailPreloadTask extends PrioritizedTask
{

    final ThumbnailPreloader preloader;
    
    public ThumbnailPreloadTask(ThumbnailPreloader thumbnailpreloader, StartupTaskType startuptasktype)
    {
        super(startuptasktype);
        preloader = thumbnailpreloader;
    }

    @Override
    public final void run()
    {
        preloader.ready = true;
        preloader.tryStart();
    }
}
