/*
 * Parcelable creator that rebuilds a ParcelableValue from a parcel and allocates typed arrays of
 * the requested size.
 */
package app.keyboard;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateCreator2 implements Parcelable.Creator<ParcelableValue> {
    @Override
    public ParcelableValue createFromParcel(Parcel parcel) {
        return new ParcelableValue(parcel);
    }

    @Override
    public ParcelableValue[] newArray(int size) {
        return new ParcelableValue[size];
    }
}
