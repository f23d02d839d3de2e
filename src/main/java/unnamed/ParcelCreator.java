/*
 * Adapts ParcelableCompatCreatorCallbacks to the platform Parcelable.Creator and forwards both of
 * its methods to them.
 */
package unnamed;

import android.support.v4.os.ParcelableCompatCreatorCallbacks;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator implements Parcelable.Creator {
    final ParcelableCompatCreatorCallbacks creator;

    public ParcelCreator(ParcelableCompatCreatorCallbacks parcelHelper) {
        this.creator = parcelHelper;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Passes null as the ClassLoader argument, since Parcelable.Creator does not supply one.
        return this.creator.createFromParcel(parcel, null);
    }

    @Override
    public final Object[] newArray(int i) {
        return this.creator.newArray(i);
    }
}
