/*
 * Creator that Android's Parcelable framework uses to build Lista objects from a Parcel.
 */
package tv.galtevik.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ListaCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new Lista(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns a Lista array rather than an Object array, so casts to Lista[] succeed.
        return new Lista[size];
    }
}
