/*
 * Parcelable wrapper for a single ResultReceiver. The constructor reads it with
 * ResultReceiver.CREATOR, and writeToParcel writes it back the same way, so the two stay
 * symmetric. CREATOR is a ParcelableCreator.
 */
package app.keyboard;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;

public final class ResultReceiverParcel2 implements Parcelable {
    public ResultReceiver receiver;

    public ResultReceiverParcel2(Parcel source) {
        this.receiver = ResultReceiver.CREATOR.createFromParcel(source);
    }

    @Override
    public int describeContents() {
        // Returns 0, meaning no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        this.receiver.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<ResultReceiverParcel2> CREATOR =
            new ParcelableCreator();

}
