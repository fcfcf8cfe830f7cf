/*
 * Flattens keys into parallel arrays of code, x, y, size and flags, where position i in every
 * array describes the same key. filterKeys keeps only keys that ProximityInfo reports as needing
 * proximity data, minus code 44, and then builds the arrays. The width and grid arguments are
 * accepted but not stored.
 */
package app.keyboard;

import com.android.inputmethod.keyboard.ProximityInfo;

import java.util.ArrayList;
import java.util.List;

public class ProximityKeys {
    public final int[] codes;
    public final int[] flags;
    public final int[] sizes;
    public final int[] xCoords;
    public final int[] yCoords;

    public ProximityKeys(ArrayList<Bounds2> _keys, int keyboardMinWidth, int gridWidth, int gridHeight, int mostCommonKeyWidth) {
        this.codes = new int[_keys.size()];
        this.xCoords = new int[_keys.size()];
        this.yCoords = new int[_keys.size()];
        this.sizes = new int[_keys.size()];
        this.flags = new int[_keys.size()];
        for (int i = 0; i < _keys.size(); i++) {
            Bounds2 key = (Bounds2) _keys.get(i);
            // Codes are stored lowercased, so 'A' is kept as 'a'.
            this.codes[i] = Character.toLowerCase(key.getCode());
            this.xCoords[i] = key.getX();
            this.yCoords[i] = key.getY();
            this.sizes[i] = key.getSize();
            this.flags[i] = key.getFlags();
        }
    }

    public static ProximityKeys filterKeys(List<Bounds2> _keys, int keyboardMinWidth, int gridWidth, int gridHeight, int mostCommonKeyWidth) {
        ArrayList<Bounds2> keys2 = new ArrayList();
        for (Bounds2 key : _keys) {
            // Keys dropped here leave no entry, so array positions follow the filtered list, not
            // the input list.
            if (ProximityInfo.needsProximityInfo(key) && key.getCode() != 44) {
                keys2.add(key);
            }
        }
        return new ProximityKeys(keys2, keyboardMinWidth, gridWidth, gridHeight, mostCommonKeyWidth);
    }
}
