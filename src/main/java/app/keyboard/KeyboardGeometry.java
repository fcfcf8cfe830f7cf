package app.keyboard;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A keyboard: its keys (sorted row by row), its identity ({@link #keyboard}: type, layout,
 * editor) and its sizes.
 */
public class KeyboardGeometry {
    /** Identity of the keyboard: type, element, layout and editor. */
    public final ErrorInfo keyboard;
    /** Whole width and height the keyboard takes. */
    public final int width;
    public final int displayHeight;
    /** Most common key height. */
    public final int mostCommonKeyHeight;
    /** Most common key width. */
    public final int mostCommonKeyWidth;
    /** Vertical gap between rows. */
    public final int verticalGap;
    /** Width the keys are laid out in (whole width without side paddings). */
    public final int baseWidth;
    /** Template (layout resource) of the more keys keyboards of this keyboard, 0 for the default. */
    public final int moreKeysTemplate;
    /** How many suggestions the strip above this keyboard shows. */
    public int columnCount = 3;
    /** Icons of the keys, by icon id. */
    public Object keyMap;
    public final List<Bounds2> keys;
    public final SparseArray<Bounds2> keysByCode = new SparseArray<>();

    /** A keyboard of the given keys; width and height are taken from the keys when 0. */
    public KeyboardGeometry(ErrorInfo id, List<Bounds2> keys, int width, int height) {
        this.keyboard = id;
        ArrayList<Bounds2> sorted = new ArrayList<>(keys);
        Collections.sort(sorted, WordTracker.SUGGESTION_ORDER);
        this.keys = Collections.unmodifiableList(sorted);
        int w = 0, h = 0, commonH = 0, commonW = 0;
        SparseIntArray hCounts = new SparseIntArray(), wCounts = new SparseIntArray();
        int bestH = 0, bestW = 0;
        for (Bounds2 k : sorted) {
            w = Math.max(w, k.getBounds().right);
            h = Math.max(h, k.getBounds().bottom);
            int ch = WordTracker.increment(hCounts, k.getHeight());
            if (ch > bestH) { bestH = ch; commonH = k.getHeight(); }
            int cw = WordTracker.increment(wCounts, k.getWidth());
            if (cw > bestW) { bestW = cw; commonW = k.getWidth(); }
        }
        this.width = width > 0 ? width : w;
        this.displayHeight = height > 0 ? height : h;
        this.baseWidth = this.width;
        this.mostCommonKeyHeight = commonH;
        this.mostCommonKeyWidth = commonW;
        this.verticalGap = 0;
        this.moreKeysTemplate = 0;
    }

    /** A keyboard of the keys the params gathered. */
    public KeyboardGeometry(WordTracker params) {
        this.keyboard = params.getKeyboard();
        this.keys = Collections.unmodifiableList(new ArrayList<>(params.sortedWords));
        this.width = params.getCap();
        this.displayHeight = params.getBucket();
        this.baseWidth = params.getChainLength();
        this.mostCommonKeyHeight = params.getBestPrefix() > 0 ? params.getBestPrefix() - params.getSeedKey() : params.getLevel();
        this.mostCommonKeyWidth = params.getBestSuffix() > 0 ? params.getBestSuffix() - params.getOffset() : params.getDepth();
        this.verticalGap = params.getSeedKey();
        this.moreKeysTemplate = 0;
    }

    /** A copy of another keyboard, sharing its keys. */
    public KeyboardGeometry(KeyboardGeometry other) {
        this.keyboard = other.keyboard;
        this.keys = other.keys;
        this.width = other.width;
        this.displayHeight = other.displayHeight;
        this.mostCommonKeyHeight = other.mostCommonKeyHeight;
        this.mostCommonKeyWidth = other.mostCommonKeyWidth;
        this.verticalGap = other.verticalGap;
        this.baseWidth = other.baseWidth;
        this.moreKeysTemplate = other.moreKeysTemplate;
        this.columnCount = other.columnCount;
        this.keyMap = other.keyMap;
    }

    public ErrorInfo getKeyboard() {
        return keyboard;
    }

    public ErrorInfo getKeyboardInfo() {
        return keyboard;
    }

    public List<Bounds2> getKeys() {
        return keys;
    }

    /** Keys that may be under the point; the detector checks which of them it really is. */
    public List<Bounds2> getNearestKeys(int x, int y) {
        return getKeys();
    }

    /** The key typing the given code, or null. */
    public Bounds2 getKey(int code) {
        Bounds2 cached = keysByCode.get(code);
        if (cached != null) return cached;
        for (Bounds2 k : getKeys()) {
            if (k.getCode() == code) {
                keysByCode.put(code, k);
                return k;
            }
        }
        return null;
    }

    /** Whether the code is a character typed by a key here (so its touch point is worth passing on). */
    public boolean acceptsCodePoint(int code) {
        return code >= ' ' && getKey(code) != null;
    }

    @Override
    public String toString() {
        return String.valueOf(keyboard);
    }
}
