/*
 * Lets a Parcel rebuild MetadataValue objects through MetadataValue's Parcel constructor, and
 * sizes arrays for parcel array reads.
 */
package app.keyboard;

import android.os.Parcel;
import android.os.Parcelable;

public final class MetadataCreator implements Parcelable.Creator<MetadataValue> {
    @Override
    public MetadataValue createFromParcel(Parcel in) {
        return new MetadataValue(in);
    }

    @Override
    public MetadataValue[] newArray(int size) {
        return new MetadataValue[size];
    }
}
