package app.keyboard;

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
}
