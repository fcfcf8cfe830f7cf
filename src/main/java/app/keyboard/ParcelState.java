package app.keyboard;

import android.os.Parcel;

/**
 * Object made by {@link ParcelCreator2}. Nothing in the project writes one into a Parcel or
 * reads a value from it, so it carries no fields.
 */
public final class ParcelState {
    public ParcelState(Parcel in) {
    }
}
