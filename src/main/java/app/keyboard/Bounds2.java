/*
 * Describes one key: its code, label, output text, long-press entries and geometry. The full
 * constructor shrinks the drawn size by the gaps and centres it horizontally, while the touch
 * bounds keep the whole cell. The copy constructor lets remap build a key with a filtered set of
 * more keys. Views read position and pressed state through the getters and mark methods, and
 * isOnKey and squaredDistanceToEdge answer touch lookups. Several getters return fields their
 * names do not suggest, so go by their bodies.
 */
package app.keyboard;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * One key of a keyboard: its code, label, output text, more keys and bounds.
 */
public class Bounds2 {
    public static final int BACKGROUND_NORMAL = 1;

    public final int code;
    public final String label;
    public final String outputText;
    public final int iconId;
    public WordEntry2[] moreKeys;
    public final int labelFlags;
    public final int backgroundType;
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    public final Rect bounds = new Rect();
    public int moreKeysColumns;
    public boolean moreKeysFixedColumn;
    public boolean moreKeysFixedOrder;
    public boolean moreKeysHaveLabels;
    public boolean moreKeysNeedDividers;
    public boolean altCodeWhileTyping;
    public boolean enabled = true;
    public boolean pressed;

    /** A plain key with a code and a label at the given place. */
    public Bounds2(int code, String label, int x, int y, int width, int height) {
        // A null moreKeys array becomes null entries with zero columns.
        this(label, 0, code, null, null, 0, BACKGROUND_NORMAL, x, y, width, height, 0, 0);
    }

    /** A key with more keys, shown on long press. */
    public Bounds2(int code, String label, String[] moreKeys, int x, int y, int width, int height) {
        this(label, 0, code, null, moreKeys, 0, BACKGROUND_NORMAL, x, y, width, height, 0, 0);
    }

    /** A key with the given more keys. */
    public Bounds2(int code, String label, WordEntry2[] moreKeys, int x, int y, int width, int height) {
        // Entries are set directly instead of being converted from strings; the column count
        // equals the number of entries.
        this(label, 0, code, null, null, 0, BACKGROUND_NORMAL, x, y, width, height, 0, 0);
        this.moreKeys = moreKeys;
        this.moreKeysColumns = moreKeys == null ? 0 : moreKeys.length;
    }

    public Bounds2(String label, int iconId, int code, String outputText, String[] moreKeys,
            int labelFlags, int backgroundType, int x, int y, int width, int height,
            int horizontalGap, int verticalGap) {
        this.label = label;
        this.iconId = iconId;
        this.code = code;
        this.outputText = outputText;
        this.labelFlags = labelFlags;
        this.backgroundType = backgroundType;
        // Example: cell x=100, width 50, horizontalGap 6 gives drawn x=103 and width 44. The touch
        // bounds use the raw parameters and stay 100..151.
        this.width = width - horizontalGap;
        this.height = height - verticalGap;
        this.x = x + horizontalGap / 2;
        this.y = y;
        this.moreKeys = toEntries(moreKeys);
        this.moreKeysColumns = this.moreKeys == null ? 0 : this.moreKeys.length;
        // Rect.contains excludes the right edge, so the +1 lets a touch exactly at x + width count
        // as on the key.
        bounds.set(x, y, x + width + 1, y + height);
    }

    /** A spacer taking room but typing nothing. */
    public Bounds2(WordTracker params, int x, int y, int width, int height) {
        // A spacer has code -15 and no label, and takes its gaps from params.getOffset() and
        // params.getSeedKey().
        this(null, 0, -15, null, null, 0, 0, x, y, width, height, params.getOffset(), params.getSeedKey());
    }

    public Bounds2(Bounds2 key) {
        this(key, key.moreKeys);
    }

    /**
     * Copies every field except pressed, which starts false. The given moreKeys array is stored as
     * passed, and the touch bounds are copied value by value.
     */
    public Bounds2(Bounds2 key, WordEntry2[] moreKeys) {
        this.code = key.code;
        this.label = key.label;
        this.outputText = key.outputText;
        this.iconId = key.iconId;
        this.labelFlags = key.labelFlags;
        this.backgroundType = key.backgroundType;
        this.x = key.x;
        this.y = key.y;
        this.width = key.width;
        this.height = key.height;
        this.bounds.set(key.bounds);
        this.moreKeys = moreKeys;
        this.moreKeysColumns = key.moreKeysColumns;
        this.moreKeysFixedColumn = key.moreKeysFixedColumn;
        this.moreKeysFixedOrder = key.moreKeysFixedOrder;
        this.moreKeysHaveLabels = key.moreKeysHaveLabels;
        this.moreKeysNeedDividers = key.moreKeysNeedDividers;
        this.altCodeWhileTyping = key.altCodeWhileTyping;
        this.enabled = key.enabled;
    }

    private static WordEntry2[] toEntries(String[] specs) {
        // A null or empty spec array yields null, never an empty array, so isLongPressEnabled
        // stays false.
        if (specs == null || specs.length == 0) return null;
        WordEntry2[] entries = new WordEntry2[specs.length];
        for (int i = 0; i < specs.length; i++) {
            entries[i] = new WordEntry2(specs[i], false, java.util.Locale.ROOT);
        }
        return entries;
    }

    /** Drops the more keys the base layout already shows as keys of their own. */
    public static Bounds2 remap(Bounds2 key, Remapper remapper) {
        // Returns the same instance when nothing is dropped, so callers can detect a change by
        // identity; dropping every entry leaves moreKeys null.
        WordEntry2[] more = key.moreKeys;
        if (more == null) return key;
        ArrayList<WordEntry2> kept = new ArrayList<>();
        for (WordEntry2 entry : more) {
            if (!remapper.contains(entry)) kept.add(entry);
        }
        if (kept.size() == more.length) return key;
        return new Bounds2(key, kept.isEmpty() ? null : kept.toArray(new WordEntry2[0]));
    }

    public int getCode() { return code; }
    public int getIndex() { return code; }
    public String getLabel() { return label; }
    public String getOutputText() { return outputText; }
    public int getPriority() { return iconId; }
    public int getRowWidth() { return labelFlags; }
    public int getFlags() { return labelFlags; }
    public WordEntry2[] getEntries() { return moreKeys; }
    public int getStartX() { return moreKeysColumns; }
    public int getStartY() { return x; }
    public int getWidthOffset() { return width; }
    public boolean isLeftAligned() { return moreKeysFixedColumn; }
    public boolean isRightAligned() { return moreKeysFixedOrder; }
    public boolean isCentered() { return moreKeysHaveLabels; }
    public boolean hasGutter() { return moreKeysNeedDividers; }
    public boolean isPending() { return altCodeWhileTyping; }
    /**
     * isKnown and isHidden make the same test: whether the key is a StyleLayer.
     */
    public boolean isKnown() { return this instanceof StyleLayer; }
    public boolean isHidden() { return this instanceof StyleLayer; }
    public boolean isVisibleKey() { return !isHidden(); }
    public boolean isEnabled() { return enabled; }
    public boolean isLongPressEnabled() { return moreKeys != null; }
    public boolean isPressed() { return pressed; }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getLeft() { return x; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int getSuffix() { return width; }
    public int getPrefix() { return height; }
    public int getSize() { return width; }
    public Rect getBounds() { return bounds; }

    public void markActive() { pressed = true; }
    public void markPressed() { pressed = true; }
    public void markIdle() { pressed = false; }
    public void markCancelled() { pressed = false; }

    public void onFirstRow(WordTracker params) {
        // The first row's touch area reaches half of getSeedKey above the key, and the last row's
        // reaches a full getSeedKey below its drawn bottom. Example: y=0 with a value of 10 gives
        // a top of -5.
        bounds.top = y - params.getSeedKey() / 2;
    }

    public void onLastRow(WordTracker params) {
        bounds.bottom = y + height + params.getSeedKey();
    }

    /** Icon of the key, or null when the key shows its label. */
    public Drawable getDrawable(DrawableArray drawables, int alpha) {
        return null;
    }

    /** Whether the point lies on this key, counting the gaps around it. */
    public boolean isOnKey(int px, int py) {
        return bounds.contains(px, py);
    }

    public int squaredDistanceToEdge(int px, int py) {
        int left = getX(), right = getX() + width, top = getY(), bottom = getY() + height;
        // Clamps the point onto the drawn rectangle, so the distance is zero inside it. Example: a
        // key spanning x 0..40 and y 0..60 and the point (50, 70) give the edge point (40, 60) and
        // 100 + 100 = 200.
        int edgeX = px < left ? left : (px > right ? right : px);
        int edgeY = py < top ? top : (py > bottom ? bottom : py);
        int dx = px - edgeX, dy = py - edgeY;
        return dx * dx + dy * dy;
    }

    @Override
    public String toString() {
        // Example: a key labelled q at (103, 0) prints "q@103,0"; an unlabelled key prints its
        // code instead.
        return (label != null ? label : String.valueOf(code)) + "@" + x + "," + y;
    }
}
