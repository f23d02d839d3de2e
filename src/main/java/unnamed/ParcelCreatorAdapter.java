/*
 * Bridges a support-library parcel callback to the platform creator interface.
 */
package unnamed;

import android.support.v4.os.ParcelableCompatCreatorCallbacks;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Adapts ParcelableCompatCreatorCallbacks to Parcelable.ClassLoaderCreator. Both createFromParcel
 * forms call its createFromParcel; the plain form passes a null loader.
 */
public final class ParcelCreatorAdapter implements Parcelable.ClassLoaderCreator {
   /**
    * All three methods delegate to this one object.
    */
   private final ParcelableCompatCreatorCallbacks parcelHelper;

   public ParcelCreatorAdapter(ParcelableCompatCreatorCallbacks parcelHelper) {
      this.parcelHelper = parcelHelper;
   }

   @Override
   public final Object createFromParcel(Parcel parcel) {
      return this.parcelHelper.createFromParcel(parcel, (ClassLoader)null);
   }

   @Override
   public final Object createFromParcel(Parcel parcel, ClassLoader loader) {
      return this.parcelHelper.createFromParcel(parcel, loader);
   }

   @Override
   public final Object[] newArray(int size) {
      // Array creation is also left to the callbacks, so their newArray decides the element type
      // and how size is handled.
      return this.parcelHelper.newArray(size);
   }
}
