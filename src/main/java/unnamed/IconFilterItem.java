/*
 * A filter entry shown as a traffic item whose icon is decoded lazily from the packaged assets the
 * first time it is requested.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

final class IconFilterItem extends TrafficDataItem {
   private String iconFile;

   /**
    * The rate attribute is stored as the item's subtitle and favId as its sourceId; new items
    * start unselected.
    */
   public IconFilterItem(String title, String host, String sourceId, String subtitle, String iconFile) {
      super(null, title, host, sourceId, subtitle);
      super.selected = false;
      this.iconFile = iconFile;
   }

   @Override
   public final Drawable getIcon() {
      // Decoded once and cached in the inherited icon field; a missing file or an out-of-memory
      // error is logged and leaves the icon null.
      if(super.icon == null && this.iconFile != null) {
         BitmapFactory.Options options = new BitmapFactory.Options();
         options.inDither = false;
         options.inPreferredConfig = Bitmap.Config.ARGB_8888;

         try (InputStream stream = FilterRegistry.openAsset("preinstall/TrafficPredication/res/" + this.iconFile)) {
            Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
            super.icon = new BitmapDrawable(DeviceInfo2.getMainActivity().getResources(), bitmap);
         } catch (OutOfMemoryError e) {
            Logger.logError("PredicationItemFilters", e.toString());
         } catch (IOException e) {
            Logger.logError("PredicationItemFilters", e.toString());
         }
      }

      // Falls back to the base class's icon when no file is set or decoding failed.
      if(super.icon == null) {
         super.icon = super.getIcon();
      }

      return super.icon;
   }
}
