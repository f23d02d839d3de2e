/*
 * Lazily creates a singleton and offers static helpers: one finds a thumbnail entry in the shared
 * image cache by key and adds a new one when it is missing, the other builds the raw bitmap cache
 * directory path.
 */
package unnamed;

public class BitmapCacheManager {

    private static BitmapCacheManager instance;

    private BitmapCacheManager() {
    }

    public static BitmapCacheManager getInstance() {
        if (instance == null) {
            instance = new BitmapCacheManager();
        }

        return instance;
    }

    public static ThumbnailEntry getOrCreateCache(ThumbnailKey key) {
        ThumbnailEntry e = null;
        // A zero width or height returns null, and nothing is cached.
        if (key.targetWidth != 0 && key.targetHeight != 0) {
            e = (ThumbnailEntry) ImageCache.getInstance().get(key);
            if (e == null) {
                e = new ThumbnailEntry(key);
                ImageCache.getInstance().put(key, e);
            }
        }

        return e;
    }

    public static String getRawBitmapCacheDir() {
        return DeviceInfo2.getAppContext().getFilesDir() + "/rawBitmapCaches";
    }

}
