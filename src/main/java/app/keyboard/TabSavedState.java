/*
 * Carries the dialog's current pick as one string through a Parcel, after the preference's base
 * saved state; CREATOR rebuilds the object from the Parcel the framework hands back.
 */
package app.keyboard;

import android.os.Parcel;
import android.os.Parcelable;
import android.preference.Preference;

/**
 * State of an open TabPreference dialog kept across a re-creation: the value picked so far.
 */
public class TabSavedState extends Preference.BaseSavedState {
    public String selection;

    public TabSavedState(Parcelable superState) {
        super(superState);
    }

    public TabSavedState(Parcel source) {
        super(source);
        // Read after the base state, in the same order writeToParcel writes them; if the two
        // orders differ, the stream is misread.
        selection = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(selection);
    }

    public static final Parcelable.Creator<TabSavedState> CREATOR = new Parcelable.Creator<TabSavedState>() {
        @Override
        public TabSavedState createFromParcel(Parcel in) {
            return new TabSavedState(in);
        }

        @Override
        public TabSavedState[] newArray(int size) {
            return new TabSavedState[size];
        }
    };
}
