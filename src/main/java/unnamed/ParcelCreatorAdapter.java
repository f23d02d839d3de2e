package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Adapts ParcelHelper to Parcelable.ClassLoaderCreator. Both createFromParcel forms call read; the
 * plain form passes a null loader.
 */
public final class ParcelCreatorAdapter implements Parcelable.ClassLoaderCreator {
   private final ParcelHelper parcelHelper;

   public ParcelCreatorAdapter(ParcelHelper parcelHelper) {
      this.parcelHelper = parcelHelper;
   }

   @Override
   public final Object createFromParcel(Parcel parcel) {
      return this.parcelHelper.read(parcel, (ClassLoader)null);
   }

   @Override
   public final Object createFromParcel(Parcel parcel, ClassLoader loader) {
      return this.parcelHelper.read(parcel, loader);
   }

   @Override
   public final Object[] newArray(int size) {
      return this.parcelHelper.newArray(size);
   }
}
