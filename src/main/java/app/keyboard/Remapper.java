package app.keyboard;

import java.util.HashSet;

/** The letters the base layout shows as keys of their own; more keys repeating them are dropped. */
public final class Remapper {
    public final HashSet<Integer> codes = new HashSet<>();
    public final HashSet<String> texts = new HashSet<>();

    public void register(Bounds2 key) {
        int code = key.getCode();
        if (Character.isLetter(code)) {
            codes.add(code);
        } else if (code == -4 && key.getOutputText() != null) {
            texts.add(key.getOutputText());
        }
    }

    public boolean contains(WordEntry2 entry) {
        if (Character.isLetter(entry.altCode)) return codes.contains(entry.altCode);
        return entry.altCode == -4 && entry.altText != null && texts.contains(entry.altText);
    }
}
