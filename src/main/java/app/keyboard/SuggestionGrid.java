/*
 * Geometry is measured once in the constructor from two reference keys of the backing layout. Each
 * insert removes duplicates, places the key, trims to maxSize and recomputes every entry's bounds.
 * commit and flushPending persist the entries as a JSON list of labels or codes. restore reads
 * that list back, resolves each value against other grids and appends the keys in stored order.
 * Mutations of entries, pending and cachedList take lock.
 */
package app.keyboard;

import android.content.SharedPreferences;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Keeps a bounded list of recently used keys, lays them out in a grid and stores them in preferences.
 */
public final class SuggestionGrid extends KeyboardGeometry {
    /**
     * Tag for the warning logged by restore, set in the static initializer.
     */
    public static String logTag = "";

    public final Object lock = new Object();
    public final SharedPreferences prefs;
    /**
     * True when blankCode is 0; then commit saves at once, otherwise only flushPending saves.
     */
    public final boolean autoCommit;

    /**
     * Holds at most maxSize wrappers, each carrying its computed cell bounds; front inserts keep
     * the newest first.
     */
    public final ArrayDeque<MutableBounds> entries = new ArrayDeque<MutableBounds>();
    /**
     * flushPending inserts queued keys at the front in queue order, so queuing A then B yields
     * entries [B, A].
     */
    public final ArrayDeque<Bounds2> pending = new ArrayDeque<Bounds2>();

    public final int maxSize;
    public final int cellWidth;
    public final int columns;
    public final int rowHeight;

    /**
     * Unmodifiable snapshot of entries returned by getKeys; insert resets it to null so the next
     * call rebuilds it.
     */
    public List<Bounds2> cachedList;

    /**
     * cellWidth is the horizontal distance between the keys with codes 48 and 49. rowHeight is the
     * key height plus verticalGap, and columns is how many cells fit in baseWidth. Example: lefts
     * 0 and 100 with baseWidth 1000 give cellWidth 100 and 10 columns. Either code missing makes
     * findById throw; equal lefts give cellWidth 0, and the division throws ArithmeticException.
     */
    public SuggestionGrid(SharedPreferences prefs, KeyboardGeometry backing, int maxSize, int blankCode) {
        super(backing);
        Bounds2 back = findById(48);
        Bounds2 empty = findById(49);
        this.cellWidth = Math.abs(empty.getLeft() - back.getLeft());
        this.rowHeight = back.getHeight() + verticalGap;
        this.columns = baseWidth / cellWidth;
        this.maxSize = maxSize;
        this.autoCommit = (blankCode == 0);
        this.prefs = prefs;
    }

    /**
     * Searches super.getKeys(), the backing layout, rather than this grid's overridden list;
     * throws RuntimeException with the id appended when no key matches.
     */
    private Bounds2 findById(int id) {
        for (Bounds2 k : super.getKeys()) {
            if (k.getCode() == id) return k;
        }
        short seed = (short) (NoiseSource.readSeed() ^ 49214);
        short step = (short) (NoiseSource.readSeed() ^ 57277);
        int[] codes = new int["".length()];
        CodePointIterator it = new CodePointIterator("");
        int n = 0;
        while (it.hasNext()) {
            int c = it.next();
            CharCodec codec = CharCodec.of(c);
            short[] shifts = ShiftTable.shifts;
            codes[n] = codec.fromValue(codec.toValue(c) - (shifts[n % shifts.length] ^ (n * step + seed)));
            n++;
        }
        throw new RuntimeException(new String(codes, 0, n) + id);
    }

    /**
     * Only queues the key; nothing is placed or saved until flushPending.
     */
    public void addPending(Bounds2 k) {
        synchronized (lock) {
            pending.addLast(k);
        }
    }

    /**
     * Drains the queue and saves once at the end, even if the queue was empty.
     */
    public void flushPending() {
        synchronized (lock) {
            while (!pending.isEmpty()) {
                insert(pending.pollFirst(), true);
            }
            save();
        }
    }

    public void commit(Bounds2 k) {
        insert(k, true);
        if (autoCommit) save();
    }

    /**
     * Appends at the end without saving; restore uses this so the stored order is kept.
     */
    public void append2(Bounds2 k) {
        insert(k, false);
    }

    /**
     * A null key, as restore passes for unresolved values, is ignored. Example: with maxSize 3 and
     * entries [A, B, C], inserting D at the front gives [D, A, B, C], trimmed to [D, A, B].
     * Duplicates are judged by MutableBounds equality.
     */
    private void insert(Bounds2 key, boolean front) {
        if (key == null) return;
        synchronized (lock) {
            cachedList = null;
            MutableBounds mk = new MutableBounds(key);
            // remove returns true while a match remains, so this empty loop removes every
            // duplicate.
            while (entries.remove(mk)) {}
            if (front) {
                entries.addFirst(mk);
            }
            else {
                entries.addLast(mk);
            }
            // Trimming from the end drops the oldest keys; when the grid is full, a key appended
            // at the end is dropped immediately.
            while (entries.size() > maxSize) {
                entries.removeLast();
            }
            int idx = 0;
            for (MutableBounds m : entries) {
                // Arguments are left, top, right and bottom. Example: columns 4, cellWidth 100,
                // rowHeight 60, verticalGap 10 and idx 5 give 100, 65, 200 and 125.
                m.setBounds(leftFor(idx), yFor(idx), xFor(idx), topFor(idx));
                ++idx;
            }
        }
    }

    /**
     * Stores the label when it is non-null and the code otherwise; restore uses the JSON value
     * type to pick the lookup.
     */
    private void save() {
        ArrayList<Object> data = new ArrayList<Object>();
        for (Bounds2 k : entries) {
            if (k.getLabel() != null) {
                data.add(k.getLabel());
            }
            else {
                data.add(k.getCode());
            }
        }
        String json = JsonUtil.toJson(data);
        KeyboardSettings.setStringPref(prefs, json);
    }

    /**
     * Returns the first key in any grid whose code matches, or null; earlier grids win.
     */
    public static Bounds2 findInCollectionById(Collection<SuggestionGrid> grids, int code) {
        for (SuggestionGrid g : grids) {
            for (Bounds2 k : g.getKeys()) {
                if (k.getCode() == code) return k;
            }
        }
        return null;
    }

    /**
     * name must be non-null; labels are compared with name.equals, so null labels never match.
     */
    public static Bounds2 findInCollectionByName(Collection<SuggestionGrid> grids, String name) {
        for (SuggestionGrid g : grids) {
            for (Bounds2 k : g.getKeys()) {
                if (name.equals(k.getLabel())) return k;
            }
        }
        return null;
    }

    /**
     * Integers are looked up by code and strings by label; values of any other type are logged and
     * skipped. Nothing is saved here.
     */
    public void restore(Collection<SuggestionGrid> sources) {
        String json = KeyboardSettings.getStringPref(prefs);
        List<Object> data = JsonUtil.parseJson(json);
        for (Object val : data) {
            Bounds2 k = null;

            if (val instanceof Integer) {
                k = SuggestionGrid.findInCollectionById(sources, (Integer) val);
            }
            else if (val instanceof String) {
                k = SuggestionGrid.findInCollectionByName(sources, (String) val);
            }
            else {
                Logger3.logWarning(logTag, ZipIntegrityChecker.decodeString("", (short) (SeedProvider.getSeed() ^ 23432)) + val);
                continue;
            }
            append2(k);
        }
    }

    private int leftFor(int pos) {
        return pos % columns * cellWidth;
    }

    private int xFor(int pos) {
        return (pos % columns + 1) * cellWidth;
    }

    private int yFor(int pos) {
        // Every row is shifted down by half of verticalGap.
        return pos / columns * rowHeight + verticalGap / 2;
    }

    private int topFor(int pos) {
        return (pos / columns + 1) * rowHeight + verticalGap / 2;
    }

    /**
     * Rebuilds the snapshot under the lock only after an insert, so callers get an unmodifiable
     * copy that later inserts do not change.
     */
    @Override
    public List<Bounds2> getKeys() {
        synchronized (lock) {
            if (cachedList != null) return cachedList;
            cachedList = Collections.unmodifiableList(new ArrayList<Bounds2>(entries));
            return cachedList;
        }
    }

    @Override
    public List<Bounds2> getNearestKeys(int x, int y) {
        // Ignores the coordinates and returns every key.
        return getKeys();
    }

    static {
        // Computes logTag once, when the class is initialised.
        short seed = (short) (RandomSource.seedInt() ^ 28411);
        int[] codes = new int["".length()];
        CodePointIterator it = new CodePointIterator("");
        int n = 0;
        while (it.hasNext()) {
            int c = it.next();
            CharCodec codec = CharCodec.of(c);
            codes[n] = codec.fromValue((seed ^ n) + codec.toValue(c));
            n++;
        }
        logTag = new String(codes, 0, n);
    }
}
