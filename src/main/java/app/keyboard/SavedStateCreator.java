/*
 * Parcelable creator that rebuilds SettingsItem objects from a Parcel and allocates arrays of
 * them.
 */
package app.keyboard;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateCreator implements Parcelable.Creator<SettingsItem> {

    @Override
    public SettingsItem createFromParcel(Parcel in) {
        return new SettingsItem(in);
    }

    @Override
    public SettingsItem[] newArray(int size) {
        return new SettingsItem[size];
    }

}
