/*
 * Counts code points in text; null counts as 0 and a surrogate pair counts as 1.
 */
package app.keyboard;

public final class CodePointArrays {
    private CodePointArrays() {
    }

    public static int countCodePoints(CharSequence text) {
        return text == null ? 0 : Character.codePointCount(text, 0, text.length());
    }
}
