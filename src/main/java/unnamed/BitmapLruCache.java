/*
 * Bounded cache of up to 100 entries (each counts as one, the LruCache default size) that recycles
 * every bitmap it drops, evicts or replaces.
 */
package unnamed;

import android.support.v4.util.LruCache;
import android.graphics.Bitmap;

final class BitmapLruCache extends LruCache {
   final FaviconCache owner;

   BitmapLruCache(FaviconCache owner) {
      super(100);
      this.owner = owner;
   }

   @Override
   protected final void entryRemoved(boolean evicted, Object key, Object value, Object newValue) {
      Bitmap bitmap = (Bitmap)value;
      if (bitmap != null) {
         bitmap.recycle();
      }

   }
}
