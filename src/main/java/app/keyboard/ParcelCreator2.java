/*
 * Parcelable creator for ParcelState: it rebuilds an instance through the Parcel constructor, and
 * newArray returns an array of the requested size with all entries null.
 */
package app.keyboard;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator2 implements Parcelable.Creator<ParcelState> {
    @Override public ParcelState createFromParcel(Parcel in) {
        return new ParcelState(in);
    }

    @Override public ParcelState[] newArray(int size) {
        return new ParcelState[size];
    }
}
