/*
 * Casts the argument to MediaDescription and returns its media URI; any other type throws
 * ClassCastException.
 */
package app.keyboard;

import android.media.MediaDescription;
import android.net.Uri;

public class MediaUris {
    public static Uri getMediaUri2(Object mediaDescription) {
        MediaDescription converted = (MediaDescription) mediaDescription;
        return converted.getMediaUri();
    }
}
