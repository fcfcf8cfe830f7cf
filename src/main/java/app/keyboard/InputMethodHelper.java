/*
 * Finds this package's entry among the input methods the InputMethodManager lists and caches it,
 * along with subtype lists per input method, so repeated queries skip the system service. Two maps
 * keep the lists apart for the two values of the flag passed to getEnabledInputMethodSubtypeList.
 * All methods lock the instance. reset drops every cache, so the next call asks the manager again.
 */
package app.keyboard;

import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class InputMethodHelper {
    public InputMethodInfo cachedInfo;
    public final HashMap<InputMethodInfo, List<InputMethodSubtype>> enabledSubtypes;
    public final HashMap<InputMethodInfo, List<InputMethodSubtype>> implicitSubtypes;
    public final InputMethodManager manager;
    public final String packageName;

    public InputMethodHelper(InputMethodManager inputMethodManager, String id) {
        this.manager = inputMethodManager;
        this.packageName = id;
        this.enabledSubtypes = new HashMap();
        this.implicitSubtypes = new HashMap();
    }

    /**
     * Returns the cached info when present. Otherwise it caches and returns the first listed
     * method whose package name equals packageName.
     */
    public synchronized InputMethodInfo findInputMethod() {
        if (this.cachedInfo != null) {
            return this.cachedInfo;
        } else {
            Iterator it = this.manager.getInputMethodList().iterator();
            while (it.hasNext()) {
                InputMethodInfo inputMethodInfo = (InputMethodInfo) it.next();
                if (inputMethodInfo.getPackageName().equals(this.packageName)) {
                    this.cachedInfo = inputMethodInfo;
                    return inputMethodInfo;
                }
            }
            // When nothing matches, it throws a RuntimeException whose message puts the package
            // name between two strings built at runtime.
            short seed = (short) (Entropy.getIdentityHash() ^ 0x3ba6);
            short key = (short) (Entropy.getIdentityHash() ^ 0x683d);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int i = 0;
            while (reader.hasNext()) {
                int ch = reader.next();
                CharCodec codec = CharCodec.of(ch);
                codes[i] = codec.encode(seed + i + codec.decode(ch) - key);
                i++;
            }
            throw new RuntimeException(new String(codes, 0, i) + this.packageName
                    + TextDecoder.decodePair("", (short) (SeedRandom.getSeed() ^ 0xffff997d),
                    (short) (SeedRandom.getSeed() ^ 0xffffbe6e)));
        }
    }

    /**
     * The flag picks which map caches the list. On a miss, the list is fetched with that same flag
     * and stored, so later calls return the same list object. A null from the manager is stored
     * but still counts as a miss next time.
     */
    public synchronized List<InputMethodSubtype> getSubtypes(InputMethodInfo ime, boolean onlyActive) {
        HashMap hashMap;
        hashMap = onlyActive ? this.enabledSubtypes : this.implicitSubtypes;
        List<InputMethodSubtype> list = (List) hashMap.get(ime);
        if (list == null) {
            list = this.manager.getEnabledInputMethodSubtypeList(ime, onlyActive);
            hashMap.put(ime, list);
        }
        return list;
    }

    public synchronized void reset() {
        this.cachedInfo = null;
        this.enabledSubtypes.clear();
        this.implicitSubtypes.clear();
    }
}
