/*
 * Process-wide favicon store: bitmaps live in a 100-entry memory LRU cache backed by files in a
 * private app directory, each file named by DownloadHelper.encodeKey of the page URL. A lookup
 * tries memory, then decodes the disk file and keeps the result in memory; the scaled variant
 * builds a new bitmap from that result.
 */
package unnamed;

import android.support.v4.util.LruCache;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;

public final class FaviconCache {
    /**
     * Created when the class loads, so DeviceInfo2.getMainActivity() must already return an
     * activity at first use.
     */
    private static FaviconCache instance = new FaviconCache();
    public final LruCache memoryCache;
    public final File directory;

    private FaviconCache() {
        this.memoryCache = new BitmapLruCache(this);
        this.directory = DeviceInfo2.getMainActivity().getDir("webpage_favicons", 0);
    }

    public static FaviconCache getInstance() {
        return instance;
    }

    public static String toCacheKey(String url) {
        return TextUtils.isEmpty(url) ? null : DownloadHelper.encodeKey(url);
    }

    // Looks in the memory cache first, then falls back to the file on disk
    public final Bitmap getFavicon(String url) {
        String key = toCacheKey(url);
        if (key != null) {
            Bitmap bitmap = (Bitmap)this.memoryCache.get(key);
            if (bitmap != null) {
                return bitmap;
            }

            bitmap = BitmapFactory.decodeFile((new File(this.directory, key)).getAbsolutePath());
            if (bitmap != null) {
                this.memoryCache.put(key, bitmap);
                return bitmap;
            }
        }

        return null;
    }

    public final Bitmap getScaledFavicon(String url, int width, int height) {
        // A zero or negative size returns null without any lookup.
        if (width > 0 && height > 0) {
            Bitmap bitmap = this.getFavicon(url);
            return bitmap != null ? Bitmap.createScaledBitmap(bitmap, width, height, false) : null;
        }

        return null;
    }
}
