/*
 * Exposes IconCompatParcelizer's static read and write for IconCompat through a subclass, passing
 * each argument and result straight through.
 */
package app.keyboard;

import androidx.core.graphics.drawable.IconCompat;
import androidx.core.graphics.drawable.IconCompatParcelizer;
import androidx.versionedparcelable.VersionedParcel;

public final class IconCompatHelper extends IconCompatParcelizer {

    public static IconCompat readIcon(VersionedParcel parcel) {
        return IconCompatParcelizer.read(parcel);
    }

    public static void writeIcon(IconCompat icon, VersionedParcel parcel) {
        IconCompatParcelizer.write(icon, parcel);
    }
}
