package app.keyboard;

import android.content.Context;
import android.content.pm.PackageManager;

/** Text helpers for committed input. */
public class CommandRunner {
    /** Each word with its first letter in upper case. */
    public static String capitalizeWords(String text) {
        StringBuilder out = new StringBuilder(text.length());
        boolean wordStart = true;
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            out.appendCodePoint(wordStart ? Character.toUpperCase(codePoint) : codePoint);
            wordStart = Character.isWhitespace(codePoint);
            i += Character.charCount(codePoint);
        }
        return out.toString();
    }

    /** Whether the package is the keyboard itself or signed with the keyboard's own certificate. */
    public static boolean isPackageTrusted(Context context, String packageName) {
        if (packageName == null) {
            return false;
        }
        String ownPackage = context.getPackageName();
        return ownPackage.equals(packageName)
                || context.getPackageManager().checkSignatures(ownPackage, packageName) == PackageManager.SIGNATURE_MATCH;
    }
}
