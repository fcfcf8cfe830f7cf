package app.keyboard;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator5 implements Parcelable.Creator<SavedState> {

    @Override
    public SavedState createFromParcel(Parcel in) {
        return new SavedState(in);
    }

    @Override
    public SavedState[] newArray(int size) {
        return new SavedState[size];
    }

}
