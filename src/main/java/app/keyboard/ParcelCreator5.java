/*
 * Parcelable creator that rebuilds a ViewSavedState with its Parcel constructor and creates typed
 * arrays of the requested size.
 */
package app.keyboard;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator5 implements Parcelable.Creator<ViewSavedState> {

    @Override
    public ViewSavedState createFromParcel(Parcel in) {
        return new ViewSavedState(in);
    }

    @Override
    public ViewSavedState[] newArray(int size) {
        return new ViewSavedState[size];
    }

}
