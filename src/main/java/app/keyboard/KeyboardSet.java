/*
 * Builds keyboard geometries from keyboard xml resources and keeps them in a static cache by type,
 * shared by every set. The constructor clears the cache whenever the width, height or flag differ
 * from those the cache was built for, so a set with new dimensions never returns a stale geometry.
 * getGeometryAt loads a type on its first request. load() parses rows and keys, spreads each row's
 * keys across the full width in proportion to their width units, and splits the height evenly
 * between rows. For the shifted alphabet types it also upper-cases letters and their long-press
 * keys.
 */
package app.keyboard;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.SparseArray;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.Locale;

import androidx.lifecycle.runtime2.R;

/**
 * The keyboards of one input session, built on demand from the keyboard xml: 0 alphabet,
 * 1-4 the shifted alphabets, 5 symbols, 6 shifted symbols, 7-9 numeric.
 * A key in the xml is {@code <Key code="113" label="q" width="1.5" more="1 2"/>} in a {@code <Row>};
 * width is in units of the row's standard key width, more lists the keys a long press offers.
 */
public class KeyboardSet {
    /** Keyboards built so far, kept until the theme or resources change. */
    public static final SparseArray<KeyboardGeometry> cache = new SparseArray<>();
    /**
     * Width, height and flag that the cached keyboards were built for; null after invalidate().
     */
    public static String cacheKey;

    public final SessionBuilder params;
    public final LoaderOptions inputInfo;

    public KeyboardSet(SessionBuilder params) {
        this.params = params;
        this.inputInfo = new LoaderOptions(params.editorInfo);
        // Example: a width of 1080 and a height of 800 give a key that starts with "1080x800:".
        final String key = params.width + "x" + params.height + ":" + params.flag;
        if (!key.equals(cacheKey)) {
            invalidate();
            cacheKey = key;
        }
    }

    public static void invalidate() {
        // Clearing the key as well makes the next constructed set record its own dimensions again.
        cache.clear();
        cacheKey = null;
    }

    public LoaderOptions getInputInfo() {
        return inputInfo;
    }

    /** Kind of the set: the input type class of the editor. */
    public int getSetType() {
        return EditorInfoHelper.getFieldKind(params.editorInfo);
    }

    public KeyboardGeometry getGeometryAt(int type) {
        // A type with no xml throws from xmlOf and nothing is cached for it. A failed load is
        // retried on the next call.
        KeyboardGeometry geometry = cache.get(type);
        if (geometry == null) {
            geometry = load(type);
            cache.put(type, geometry);
        }
        return geometry;
    }

    private static int xmlOf(int type) {
        // Types 0 to 4 share one alphabet xml; load() tells the shifted ones apart by type.
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                return R.xml.kbd_alphabet;
            case 5:
                return R.xml.kbd_symbols;
            case 6:
                return R.xml.kbd_symbols_shift;
            case 7:
            case 8:
            case 9:
                return R.xml.kbd_numeric;
            default:
                throw new KeyboardSetException("no keyboard of type " + type, null);
        }
    }

    private KeyboardGeometry load(int type) {
        final boolean shifted = type >= 1 && type <= 4;
        final Resources res = params.context.getResources();
        final ArrayList<ArrayList<String[]>> rows = new ArrayList<>();
        // Each Row start tag opens a new row, and each Key start tag adds its code, label, width
        // and more attributes to the latest row. Keys that appear before any row are dropped.
        try (XmlResourceParser parser = res.getXml(xmlOf(type))) {
            int event;
            while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (event != XmlPullParser.START_TAG) continue;
                if ("Row".equals(parser.getName())) {
                    rows.add(new ArrayList<String[]>());
                } else if ("Key".equals(parser.getName()) && !rows.isEmpty()) {
                    rows.get(rows.size() - 1).add(new String[] {parser.getAttributeValue(null, "code"),
                            parser.getAttributeValue(null, "label"), parser.getAttributeValue(null, "width"),
                            parser.getAttributeValue(null, "more")});
                }
            }
        } catch (Exception e) {
            // Any failure while reading, including a missing resource, is rethrown wrapped with
            // the type.
            throw new KeyboardSetException("keyboard " + type + " not read", e);
        }
        final int width = params.width;
        // Integer division: 800 pixels and 3 rows give rows 266 high, leaving 2 pixels unused.
        // With no rows the height is 0.
        final int rowHeight = rows.isEmpty() ? 0 : params.height / rows.size();
        final ArrayList<Bounds2> keys = new ArrayList<>();
        for (int r = 0; r < rows.size(); r++) {
            final ArrayList<String[]> row = rows.get(r);
            float units = 0;
            // A key without a width attribute counts as one unit.
            for (String[] k : row) units += k[2] == null ? 1f : Float.parseFloat(k[2]);
            float x = 0;
            for (String[] k : row) {
                // Example: a width of 1080 and row units of 10 make a key of width 1.5 take 162
                // pixels.
                final float w = (k[2] == null ? 1f : Float.parseFloat(k[2])) * width / units;
                // The code attribute is required: a missing one makes parseInt throw here, outside
                // the try, so the exception is not wrapped.
                int code = Integer.parseInt(k[0]);
                // Without a label, the key shows its own code point.
                String label = k[1] != null ? k[1] : new String(Character.toChars(code));
                // Only letter codes in the shifted alphabet types change; all other keys keep
                // their code and label.
                if (shifted && code > 0 && Character.isLetter(code)) {
                    code = Character.toUpperCase(code);
                    label = label.toUpperCase(Locale.ROOT);
                }
                WordEntry2[] more = null;
                if (k[3] != null) {
                    // Long-press keys are space-separated, and each one becomes an entry typing
                    // its first code point.
                    final String[] specs = (shifted ? k[3].toUpperCase(Locale.ROOT) : k[3]).split(" ");
                    more = new WordEntry2[specs.length];
                    for (int m = 0; m < specs.length; m++) more[m] = new WordEntry2(specs[m], specs[m].codePointAt(0), null, 0);
                }
                // Both edges are rounded and the width is their difference, so neighbouring keys
                // meet with no gap or overlap while x keeps its fraction.
                keys.add(new Bounds2(code, label, more, Math.round(x), r * rowHeight, Math.round(x + w) - Math.round(x), rowHeight));
                x += w;
            }
        }
        // The type fills both of the first two identity fields, and a null option becomes an empty
        // subtype name.
        final ErrorInfo id = new ErrorInfo(type, type, width, params.height, params.editorInfo,
                new KeyboardSubtype(params.option == null ? "" : params.option));
        // Passing the full width and height keeps them even when the keys do not reach the edges.
        return new KeyboardGeometry(id, keys, width, params.height);
    }
}
