package app.keyboard;

import java.util.Locale;

public class TextUtils2 {

    public static int findWordEnd(String charSequence, int maxIndex, int startIndex) {
        int index = startIndex + 1;
        while (index < maxIndex) {
            int codePoint = charSequence.codePointAt(index);
            if (codePoint == '-' || codePoint == '\'' || Character.isLetter(codePoint)) {
                index += Character.charCount(codePoint);
            } else {
                return index;
            }
        }
        return index;
    }

    public static boolean isEnglish(Locale localObj) {
        return localObj != null
                && localObj.getLanguage().equals(Locale.ENGLISH.getLanguage());
    }

}
