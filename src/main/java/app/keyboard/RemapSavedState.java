/*
 * Saved dialog state for a preference. The framework creates it from the parent state when saving
 * and rebuilds it from a Parcel through CREATOR. The parcel constructor reads value after the base
 * fields, in the same order writeToParcel writes them, so the two must change together.
 */
package app.keyboard;

import android.os.Parcel;
import android.os.Parcelable;
import android.preference.Preference;

/**
 * State of an open RemapPreference dialog kept across a re-creation: the value picked so far.
 */
public class RemapSavedState extends Preference.BaseSavedState {
    /**
     * Can be null; writeString and readString carry null through the parcel.
     */
    public String value;

    public RemapSavedState(Parcelable superState) {
        super(superState);
    }

    public RemapSavedState(Parcel source) {
        super(source);
        value = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(value);
    }

    /**
     * The platform requires a public static CREATOR to rebuild this state from a Parcel.
     */
    public static final Parcelable.Creator<RemapSavedState> CREATOR = new Parcelable.Creator<RemapSavedState>() {
        @Override
        public RemapSavedState createFromParcel(Parcel in) {
            return new RemapSavedState(in);
        }

        @Override
        public RemapSavedState[] newArray(int size) {
            return new RemapSavedState[size];
        }
    };
}
