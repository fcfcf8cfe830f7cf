/*
 * Carries a view's state through a Parcel, writing text, scale, expanded, label, mode and count
 * after the superclass state and reading them back in the same order.
 */
package app.keyboard;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class ViewSavedState extends View.BaseSavedState {
    /**
     * Android finds the factory through this static field named CREATOR when it rebuilds the state
     * from a Parcel.
     */
    public static final Parcelable.Creator<ViewSavedState> CREATOR = new ParcelCreator5();
    public int count;
    public boolean expanded;
    public String label;
    public int mode;
    public int selectedIndex;
    public String text;
    public float scale;

    public ViewSavedState(Parcel parcel) {
        super(parcel);
        this.text = parcel.readString();
        this.scale = parcel.readFloat();
        // expanded travels as an int, and only 1 reads back as true.
        this.expanded = parcel.readInt() == 1;
        this.label = parcel.readString();
        this.mode = parcel.readInt();
        this.count = parcel.readInt();
    }

    public ViewSavedState(Parcelable parcelable) {
        super(parcelable);
    }

    public ViewSavedState(Parcel parcel, ErrorHandler errorHandler) {
        // Delegates to the Parcel constructor; errorHandler is not used.
        this(parcel);
    }

    @Override // android.view.AbsSavedState, android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // Superclass state goes first, and the field order here must match the reads in the Parcel
        // constructor.
        super.writeToParcel(parcel, i);
        parcel.writeString(this.text);
        parcel.writeFloat(this.scale);
        parcel.writeInt(this.expanded ? 1 : 0);
        parcel.writeString(this.label);
        parcel.writeInt(this.mode);
        parcel.writeInt(this.count);
    }
}
