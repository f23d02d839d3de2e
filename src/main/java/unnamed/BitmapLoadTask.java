/*
 * Background thumbnail decode bound to one ThumbnailRequest. The constructor marks the shared
 * cache entry LOADING, and a subclass's onLoaded() starts the task. decodeInBackground() fills a
 * bitmap off the main thread, and applyResult() stores it in the entry as READY. ThumbnailRequest
 * may also call those two methods directly to decode synchronously.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

abstract class BitmapLoadTask extends AsyncTask
{

    private Bitmap bitmap;
    /**
     * Weak so that a pending task does not keep a discarded request alive.
     */
    private final WeakReference loaderRef;
    private final ThumbnailEntry entry;
    private final Resources resources;

    public BitmapLoadTask(ThumbnailRequest thumbnailrequest)
    {
        loaderRef = new WeakReference(thumbnailrequest);
        entry = thumbnailrequest.cacheEntry;
        resources = thumbnailrequest.resources;
        assert entry != null;
        assert !entry.isReady();
        entry.setState(ThumbnailState.LOADING);
    }

    public abstract void onLoaded();

    final Integer decodeInBackground()
    {
        // A cancelled task skips decoding, so applyResult later stores a null bitmap.
        if (!isCancelled())
        {
            try {
                bitmap = entry.loadThumbnail(resources, false);
            } catch (Throwable throwable) {
                // a failed decode leaves the bitmap null
            }
        }
        return 0;
    }

    final void applyResult()
    {
        assert entry.isReady();
        entry.bitmap = bitmap;
        entry.setState(ThumbnailState.READY);
        ThumbnailRequest thumbnailrequest = (ThumbnailRequest) loaderRef.get();
        // Clears the request's task only if it still points here, since a later load() may have
        // replaced it.
        if (thumbnailrequest != null && thumbnailrequest.loadTask == this)
        {
            thumbnailrequest.loadTask = null;
        }
    }

    @Override
    protected Object doInBackground(Object aobj[])
    {
        return decodeInBackground();
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        applyResult();
    }

}
