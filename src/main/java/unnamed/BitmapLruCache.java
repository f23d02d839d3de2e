package unnamed;

import android.graphics.Bitmap;

final class BitmapLruCache extends BoundedCache {
   final FaviconCache owner;

   BitmapLruCache(FaviconCache owner) {
      super(100);
      this.owner = owner;
   }

   @Override
   protected final void entryRemoved(boolean evicted, Object key, Object value) {
      Bitmap bitmap = (Bitmap)value;
      if (bitmap != null) {
         bitmap.recycle();
      }

   }
}
