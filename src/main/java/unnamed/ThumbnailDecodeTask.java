/*
 * Decodes one cache entry's thumbnail on a background thread for the preloader, passing true to
 * loadThumbnail. The result is not returned, so any effect comes from loadThumbnail itself.
 */
package unnamed;

import android.os.AsyncTask;

final class ThumbnailDecodeTask extends AsyncTask
{

    final ThumbnailPreloader owner;
    final ThumbnailEntry entry;

    ThumbnailDecodeTask(ThumbnailPreloader thumbnailpreloader, ThumbnailEntry thumbnailentry)
    {
        owner = thumbnailpreloader;
        entry = thumbnailentry;
    }

    @Override
    public final Object doInBackground(Object obj[])
    {
        entry.loadThumbnail(DeviceInfo2.getAppContext().getResources(), true);
        return null;
    }
}
