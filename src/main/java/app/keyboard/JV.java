/*
 * Static wrappers around MediaDescription.Builder that pass the builder around as a plain Object.
 * Qd creates the builder, each setter applies one property to it, and Kd builds the
 * MediaDescription. Every method casts its argument, so callers must pass an object that came from
 * Qd; any other type throws ClassCastException.
 */
package app.keyboard;

import android.graphics.Bitmap;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.Bundle;

public class JV {

    public static Object Qd() {
        return new android.media.MediaDescription.Builder();
    }

    public static void wd(Object builder, String mediaid) {
        ((android.media.MediaDescription.Builder) builder).setMediaId(mediaid);
    }

    public static void xd(Object builder, CharSequence title) {
        ((android.media.MediaDescription.Builder) builder).setTitle(title);
    }

    public static void yd(Object builder, CharSequence subtitle) {
        ((android.media.MediaDescription.Builder) builder).setSubtitle(subtitle);
    }

    public static void Wd(Object builder, CharSequence description) {
        ((android.media.MediaDescription.Builder) builder).setDescription(description);
    }

    public static void Zd(Object builder, Bitmap icon) {
        ((android.media.MediaDescription.Builder) builder).setIconBitmap(icon);
    }

    public static void ud(Object builder, Uri iconUri) {
        ((android.media.MediaDescription.Builder) builder).setIconUri(iconUri);
    }

    public static void Vd(Object builder, Bundle extras) {
        ((android.media.MediaDescription.Builder) builder).setExtras(extras);
    }

    public static Object Kd(Object builder) {
        return ((android.media.MediaDescription.Builder) builder).build();
    }
}
