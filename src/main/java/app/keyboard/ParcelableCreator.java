/*
 * Parcelable creator that rebuilds ResultReceiverParcel2 objects from a Parcel and allocates typed
 * arrays of the requested length.
 */
package app.keyboard;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableCreator implements Parcelable.Creator<ResultReceiverParcel2> {
    @Override
    public ResultReceiverParcel2 createFromParcel(Parcel parcel) {
        return new ResultReceiverParcel2(parcel);
    }

    @Override
    public ResultReceiverParcel2[] newArray(int i) {
        return new ResultReceiverParcel2[i];
    }
}
