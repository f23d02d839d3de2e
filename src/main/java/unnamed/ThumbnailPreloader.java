/*
 * Warms the thumbnail cache for the first favorites on the page, then keeps it warm as items
 * change. It starts once, in tryStart, after three inputs have arrived in any order: ready from
 * ThumbnailPreloadTask, maxCount from onIndexChanged, and a size from onSizeChanged. Starting
 * preloads the leading items, deletes raw cache files they do not use, and registers as listener
 * on every node of the tree. Later additions and thumbnail changes are preloaded at once; removals
 * and reorders trigger one full pass after a three-second delay.
 */
package unnamed;

import com.opera.base.ThreadUtils;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class ThumbnailPreloader
    implements EntryChangeListener, FolderListener, IndexListener, ThumbnailCacheListener
{

    /**
     * Cache file names (thumbnail keys) requested in this process. Each key is file-checked at
     * most once, and cleanDiskCache keeps only these files.
     */
    private final Set cachedKeys = new HashSet();
    private int maxCount;
    private ThumbnailSize prefetchRange;
    boolean ready;
    private final Runnable refreshRunnable = new ThumbnailPreloadRunnable(this);
    /**
     * True while a delayed full pass is pending; single-item events then skip their own preload,
     * since the pass covers them.
     */
    boolean scheduled;
    private boolean enabled;
    private ThumbnailSize visibleRange;

    private void addRecursive(Bookmark bookmark)
    {
        if (!bookmark.isFolder())
        {
            bookmark.addListener(this);
        } else
        {
            FavoriteFolder favoritefolder = (FavoriteFolder) bookmark;
            favoritefolder.addListener((FolderListener) this);
            int count = favoritefolder.getChildCount();
            for (int i = 0; i < count; i++)
            {
                addRecursive(favoritefolder.getChild(i));
            }
        }
    }

    private void cleanDiskCache()
    {
        File file = new File(BitmapCacheManager.getRawBitmapCacheDir());
        // list() returns null when the directory is missing or unreadable, and then nothing is
        // deleted.
        String names[] = file.list();
        if (names != null)
        {
            int i = names.length;
            for (int j = 0; j < i; j++)
            {
                String s = names[j];
                // Deletes every file whose name has not been requested so far; a failed delete is
                // only logged.
                if (!cachedKeys.contains(s) && !(new File(file, s)).delete())
                {
                    Logger.logError("ThumbnailDiskCache", (new StringBuilder()).append("delete ").append(s).append("").append(file.getAbsolutePath()).append(" failed").toString());
                }
            }

        }
    }

    /**
     * A node's position within its parent, used as its distance from the start of the page.
     */
    private static int getDistance(Bookmark bookmark)
    {
        return bookmark.parent.indexOfChild(bookmark);
    }

    private void preloadItem(Bookmark bookmark, boolean visible)
    {
        ThumbnailSize thumbnailsize;
        if (visible)
        {
            thumbnailsize = visibleRange;
        } else
        {
            thumbnailsize = prefetchRange;
        }
        // Nothing is preloaded until the matching size is known, nor for a bookmark without a
        // file.
        if (thumbnailsize != null && bookmark.getFilePath() != null)
        {
            String path = bookmark.getFilePath();
            PushedFavoritesManager.getInstance();
            int thumbResId = PushedFavoritesManager.getIconResId();
            ThumbnailKey thumbnailkey = new ThumbnailKey(0, path, thumbResId, thumbnailsize.width, thumbnailsize.height, thumbnailsize.sampleSize);
            BitmapCacheManager.getInstance();
            ThumbnailEntry thumbnailentry = BitmapCacheManager.getOrCreateCache(thumbnailkey);
            String cacheFile = (new StringBuilder()).append(BitmapCacheManager.getRawBitmapCacheDir()).append("/").append(thumbnailkey.getKey()).toString();
            // The file check runs only the first time a key is seen, and a decode starts only if
            // the cache file is missing.
            if (!cachedKeys.contains(thumbnailkey.getKey()))
            {
                cachedKeys.add(thumbnailkey.getKey());
                if (!(new File(cacheFile)).exists())
                {
                    (new ThumbnailDecodeTask(this, thumbnailentry)).execute(new Void[0]);
                }
            }
        }
    }

    private void preloadNode(Bookmark bookmark)
    {
        // The case is chosen by depth. Inside a folder, an item is prefetched when it is among the
        // folder's first four and the folder is among the first maxCount root items. At root
        // level, a link within the first maxCount uses the visible size, and a folder there has
        // its first four children prefetched. Example with maxCount 8: in the folder at root index
        // 2, the item at index 5 is skipped and the item at index 3 is preloaded.
        if (bookmark.parent != PushedFavoritesManager.getInstance().getRoot())
        {
            if (getDistance(bookmark) < 4 && getDistance(bookmark.parent) < maxCount)
            {
                preloadItem(bookmark, false);
            }
        } else
        if (getDistance(bookmark) < maxCount)
        {
            if (!bookmark.isFolder())
            {
                preloadItem(bookmark, true);
            } else
            {
                FavoriteFolder favoritefolder = (FavoriteFolder) bookmark;
                int count = Math.min(4, favoritefolder.getChildCount());
                for (int j = 0; j < count; j++)
                {
                    preloadItem(favoritefolder.getChild(j), false);
                }

            }
        }
    }

    final void preloadVisible()
    {
        FavoriteFolder favoritefolder = PushedFavoritesManager.getInstance().getRoot();
        // Covers only the first maxCount root items, so with maxCount 0 nothing is touched.
        int k = Math.min(favoritefolder.getChildCount(), maxCount);
        for (int j = 0; j < k; j++)
        {
            preloadNode(favoritefolder.getChild(j));
        }

    }

    private void removeRecursive(Bookmark bookmark)
    {
        if (!bookmark.isFolder())
        {
            bookmark.removeListener(this);
        } else
        {
            FavoriteFolder favoritefolder = (FavoriteFolder) bookmark;
            favoritefolder.removeListener((FolderListener) this);
            int count = favoritefolder.getChildCount();
            for (int j = 0; j < count; j++)
            {
                removeRecursive(favoritefolder.getChild(j));
            }
        }
    }

    private void schedulePreload()
    {
        if (!scheduled)
        {
            // One pass at a time: several removals within the three seconds share the same pass.
            ThreadUtils.postDelayed(refreshRunnable, 3000L);
            scheduled = true;
        }
    }

    final void tryStart()
    {
        // Runs once. enabled stays true afterwards, so later size or count changes only update the
        // fields that later passes read.
        if (!enabled && ready && maxCount > 0)
        {
            if (visibleRange != null || prefetchRange != null)
            {
                assert maxCount > 0;
                // Preloading comes before cleanDiskCache so that the keys it records spare their
                // files from deletion.
                preloadVisible();
                cleanDiskCache();
                // Listening on the whole tree lets later additions, changes, removals and reorders
                // reach this object.
                addRecursive(PushedFavoritesManager.getInstance().getRoot());
                enabled = true;
            }
        }
    }

    @Override
    public final void onIndexChanged(int i)
    {
        maxCount = i;
        tryStart();
    }

    @Override
    public final void onItemAdded(Bookmark bookmark)
    {
        if (!scheduled)
        {
            preloadNode(bookmark);
        }
        addRecursive(bookmark);
    }

    @Override
    public final void onItemChanged(Bookmark bookmark, int i)
    {
        // Only thumbnail changes matter, and not while a full pass is pending.
        if (i == ItemChange.THUMBNAIL_CHANGED && !scheduled)
        {
            preloadNode(bookmark);
        }
    }

    @Override
    public final void onItemRemoved(Bookmark bookmark)
    {
        // Stops listening to the removed subtree. Positions of the remaining items can shift, so a
        // full pass is scheduled.
        removeRecursive(bookmark);
        schedulePreload();
    }

    @Override
    public final void onItemsReordered()
    {
        schedulePreload();
    }

    @Override
    public final void onSizeChanged(boolean flag, ThumbnailSize thumbnailsize)
    {
        if (flag)
        {
            visibleRange = thumbnailsize;
        } else
        {
            prefetchRange = thumbnailsize;
        }
        tryStart();
    }


}
