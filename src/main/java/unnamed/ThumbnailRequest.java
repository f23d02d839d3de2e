/*
 * Binds one view's callback to a shared thumbnail cache entry keyed by source and requested size.
 * setSize stores the requested size, and load() looks up or creates the entry. It then subscribes,
 * delivers a loaded bitmap at once, or starts a BitmapLoadTask. clear() detaches and hands the
 * callback null. Several requests can share one entry, so a load is cancelled only when this
 * request is its sole listener. The first request in each mode reports its size to the static
 * cache listener, which is how ThumbnailPreloader learns which sizes to prefetch.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Build;

import java.util.concurrent.RejectedExecutionException;

public class ThumbnailRequest
    implements ThumbnailListener2
{

    /**
     * Shared by all requests; each is set once, by the first load in its mode, and then left
     * unchanged.
     */
    private static ThumbnailSize visibleRangeStatic;
    private static ThumbnailSize prefetchStatic;
    private static ThumbnailCacheListener listener;
    private boolean thumbnailMode;
    ThumbnailEntry cacheEntry;
    private ThumbnailKey cacheKey;
    public final ImageLoadCallback callback;
    BitmapLoadTask loadTask;
    private int reqHeight;
    private int reqWidth;
    public int width;
    public int height;
    public int sampleSize;
    public String path;
    final Resources resources;

    public ThumbnailRequest(Resources resources1, ImageLoadCallback imageloadcallback)
    {
        resources = resources1;
        callback = imageloadcallback;
    }

    public static void setCacheListener(ThumbnailCacheListener thumbnailcachelistener)
    {
        listener = thumbnailcachelistener;
    }

    private void cancelPending()
    {
        if (loadTask != null)
        {
            // If other listeners still want the result, the task keeps running and only this
            // request lets go of it. When this is the only listener, the task is cancelled and the
            // entry goes back to NONE so that a later load can start a fresh one.
            boolean onlyListener = cacheEntry.listeners.size() == 1 && cacheEntry.listeners.contains(this);
            if (!onlyListener)
            {
                loadTask = null;
            } else
            {
                loadTask.cancel(false);
                cacheEntry.setState(ThumbnailState.NONE);
                loadTask = null;
            }
        }
    }

    public final void clear()
    {
        cancelPending();
        if (cacheEntry != null)
        {
            cacheEntry.removeListener(this);
        }
        path = null;
        width = 0;
        height = 0;
        cacheEntry = null;
        cacheKey = null;
        callback.onImageLoaded(null);
    }

    public final void load()
    {
        // Needs a requested size from setSize and some source (a nonzero width or a path);
        // otherwise load() does nothing.
        if (reqWidth != 0 && reqHeight != 0 && (width != 0 || path != null))
        {
            // The same key as last time means the entry and any pending task are already in place.
            if (cacheKey != null && cacheKey.matches(width, path, height, reqWidth, reqHeight, sampleSize))
            {
                return;
            }
            cancelPending();
            if (cacheEntry != null)
            {
                cacheEntry.removeListener(this);
            }
            if (listener != null)
            {
                // thumbnailMode true reports the prefetch size and false the visible size, each
                // only the first time it is seen.
                if (prefetchStatic == null && thumbnailMode)
                {
                    prefetchStatic = new ThumbnailSize(reqWidth, reqHeight, sampleSize);
                    listener.onSizeChanged(false, prefetchStatic);
                } else
                if (visibleRangeStatic == null && !thumbnailMode)
                {
                    visibleRangeStatic = new ThumbnailSize(reqWidth, reqHeight, sampleSize);
                    listener.onSizeChanged(true, visibleRangeStatic);
                }
            }
            cacheKey = new ThumbnailKey(width, path, height, reqWidth, reqHeight, sampleSize);
            BitmapCacheManager.getInstance();
            cacheEntry = BitmapCacheManager.getOrCreateCache(cacheKey);
            // An entry reporting ready only gets this request as a listener; no callback is made
            // here.
            if (cacheEntry.isReady())
            {
                cacheEntry.addListener(this);
            } else
            if (!(cacheEntry.state == ThumbnailState.READY && cacheEntry.bitmap != null))
            {
                // Otherwise the request subscribes and starts a load, with the task class picked
                // by platform level.
                cacheEntry.addListener(this);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                {
                    loadTask = new ExecutorBitmapLoadTask(this);
                } else
                {
                    loadTask = new LegacyBitmapLoadTask(this);
                }
                try
                {
                    // When the scheduler is not idle, the decode runs right here on the calling
                    // thread and the result is applied at once. Only an idle scheduler gets a
                    // background task.
                    if (!TaskScheduler.getInstance().idle)
                    {
                        loadTask.decodeInBackground();
                        loadTask.applyResult();
                    } else
                    {
                        loadTask.onLoaded();
                    }
                }
                catch (RejectedExecutionException rejectedexecutionexception)
                {
                    // The executor refused the task: the subscription is undone and the key
                    // cleared so the next load() tries again, and the callback is told to reset.
                    cacheEntry.removeListener(this);
                    loadTask = null;
                    cacheEntry = null;
                    cacheKey = null;
                    callback.onImageReset();
                }
            } else
            {
                callback.onImageLoaded(cacheEntry.bitmap);
            }
        }
    }

    @Override
    public final void onThumbnailReady(ThumbnailKey thumbnailkey)
    {
        if (cacheKey != null)
        {
            // Ignores notifications for entries other than this request's current one.
            if (!cacheKey.equals(thumbnailkey))
            {
                return;
            }
            callback.onImageLoaded(cacheEntry.bitmap);
            callback.onImageReset();
        }
    }

    public final void setSize(int i, int j, boolean flag)
    {
        // Takes effect on the next load(); the current entry is not touched here.
        reqWidth = i;
        reqHeight = j;
        thumbnailMode = flag;
    }


}
