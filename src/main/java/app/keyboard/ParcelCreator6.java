/*
 * Parcelable creator for ParcelData: it rebuilds each instance through its Parcel constructor and
 * allocates arrays of the requested size.
 */
package app.keyboard;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator6 implements Parcelable.Creator<ParcelData> {
    @Override
    public ParcelData createFromParcel(Parcel in) {
        return new ParcelData(in);
    }

    @Override
    public ParcelData[] newArray(int size) {
        return new ParcelData[size];
    }
}
