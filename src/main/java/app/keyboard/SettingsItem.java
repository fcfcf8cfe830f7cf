/*
 * Carries a tag, a text, an int kind and an extras Bundle between components as a Parcelable. An
 * item is built in one of three ways: from explicit values, from a Parcel, or by wrap(), which
 * reads the four values off another object through ItemAccessor. writeToParcel and the Parcel
 * constructor use the same field order, and CREATOR rebuilds instances from that layout.
 */
package app.keyboard;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public final class SettingsItem implements Parcelable {

    public static final Parcelable.Creator<SettingsItem> CREATOR;
    public final Bundle extras;
    public final int kind;
    /**
     * source is the only mutable field. wrap() sets it to the wrapped object; both constructors
     * leave it null. It is not written to the Parcel, so a copy rebuilt from a Parcel has a null
     * source.
     */
    public Object source;
    public final String tag;
    public final CharSequence text;

    static {
        CREATOR = new SavedStateCreator();
    }

    /**
     * The read order must mirror writeToParcel exactly (string, char sequence, int, bundle), or
     * later fields would be read from the wrong bytes. The Bundle is read with BundleUtils' class
     * loader.
     */
    public SettingsItem(Parcel parcel) {
        super();
        this.tag = parcel.readString();
        this.text = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        this.kind = parcel.readInt();
        this.extras = parcel.readBundle(BundleUtils.class.getClassLoader());
    }

    public SettingsItem(String tag, CharSequence text, int kind, Bundle extras) {
        super();
        this.tag = tag;
        this.text = text;
        this.kind = kind;
        this.extras = extras;
    }

    @Override  // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * Returns null for a null item, and also on API levels below 21, so callers must handle null
     * in both cases.
     */
    public static SettingsItem wrap(Object item) {
        if(item != null && (Build.VERSION.SDK_INT >= 21)) {
            SettingsItem wrapped = new SettingsItem(ItemAccessor.getTag(item), ItemAccessor.getText(item), ItemAccessor.getKind(item), ItemAccessor.getExtras(item));
            wrapped.source = item;
            return wrapped;
        }

        return null;
    }

    @Override
    public String toString() {
        return StringUnmasker.unmask("", (short) (NonceSource.value() ^ 0xffff9bb6), (short) (NonceSource.value() ^ 0xffff98c0)) + this.text
                + StringCipher.decodeMixed("", (short) (ShiftSource.value() ^ 0xffffcc14), (short) (ShiftSource.value() ^ 0xffffda5f)) + this.kind
                + StringUnmasker.unmaskMixed("", (short) (MaskSource.value() ^ 0xffffeabb), (short) (MaskSource.value() ^ 0xffffcb8d)) + this.extras;
    }

    @Override  // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.tag);
        TextUtils.writeToParcel(this.text, parcel, flags);
        parcel.writeInt(this.kind);
        parcel.writeBundle(this.extras);
    }
}
