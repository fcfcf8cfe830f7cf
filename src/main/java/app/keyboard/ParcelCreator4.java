/*
 * Rebuilds PlaybackState2 objects from a Parcel using its Parcel constructor, and allocates typed
 * arrays of the requested size whose elements start as null.
 */
package app.keyboard;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator4 implements Parcelable.Creator<PlaybackState2> {
    @Override
    public PlaybackState2 createFromParcel(Parcel parcel) {
        return new PlaybackState2(parcel);
    }

    @Override
    public PlaybackState2[] newArray(int size) {
        return new PlaybackState2[size];
    }
}
