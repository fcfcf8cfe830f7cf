package app.keyboard;

import android.os.Parcel;
import android.os.Parcelable;

public class ResultReceiverParcelCreator implements Parcelable.Creator<ResultReceiverParcel> {
    @Override
    public ResultReceiverParcel createFromParcel(Parcel in) {
        return new ResultReceiverParcel(in);
    }

    @Override
    public ResultReceiverParcel[] newArray(int size) {
        return new ResultReceiverParcel[size];
    }
}
