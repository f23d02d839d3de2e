/*
 * Thumbnail load task for platforms before API 11, started with a plain execute() from onLoaded().
 */
package unnamed;

final class LegacyBitmapLoadTask extends BitmapLoadTask
{

    public LegacyBitmapLoadTask(ThumbnailRequest thumbnailrequest)
    {
        super(thumbnailrequest);
    }

    @Override
    public final void onLoaded()
    {
        execute(new Integer[0]);
    }
}
