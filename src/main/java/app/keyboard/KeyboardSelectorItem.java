/*
 * Models one entry of the keyboard selector: a keyboard id, its key codes, and a sort position.
 * loadSelectors reads a JSON string from shared preferences and parses each array element with
 * parseFromJson. It keeps the entries that parse and sorts them by sortOrder. It falls back to
 * defaultSelectors when the preference is empty, parsing fails before any entry is kept, or no
 * entry survives. VALID_IDS holds the ids that defaultSelectors offers, and parseFromJson rejects
 * any other id. The static initializer calls defaultSelectors, so first use of the class already
 * reads preferences through LatinIME.getInstance().
 */
package app.keyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.inputmethod.latin.LatinIME;
import androidx.lifecycle.runtime2.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class KeyboardSelectorItem implements Comparable<KeyboardSelectorItem>
{
    /**
     * getDisplayName maps 0, 9, 5, 1000, 100 and 101 to named strings; any other id shows as an
     * empty name.
     */
    public int keyboardId;
    /**
     * compareTo orders entries by this value. Parsed entries must fall in 0 to VALID_IDS.size() -
     * 1.
     */
    public int sortOrder;
    /**
     * The three-argument constructor never leaves this null. The no-argument constructor leaves it
     * null until parseFromJson succeeds.
     */
    public int[] codes;

    /**
     * Used by loadSelectors as an empty shell that parseFromJson then fills; until then every
     * field keeps its Java default.
     */
    public KeyboardSelectorItem()
    {
    }

    public KeyboardSelectorItem(int kid, int[] codes, int order)
    {
        this.keyboardId = kid;
        // Null becomes an empty array, so toString and other users of codes can loop over it
        // without a null check.
        if (codes == null)
        {
            codes = new int[0];
        }

        this.codes = codes;
        this.sortOrder = order;
    }

    public int getKeyboardId()
    {
        return keyboardId;
    }

    public int getSortOrder()
    {
        return sortOrder;
    }

    public int[] getCodes()
    {
        // Returns the stored array itself, so a caller that writes into it changes this item.
        return codes;
    }

    /**
     * Reads the id, then the sort order, then the codes array into this item. Any failure is
     * caught, logged, and reported as false: a missing key, a non-integer value, an id outside
     * VALID_IDS, or an order out of range. Fields assigned before the failure stay set, but
     * loadSelectors discards items that return false.
     */
    private boolean parseFromJson (JSONObject json)
    {
        try
        {
            // The JSON key name is assembled one character at a time, with each code point shifted
            // by a seed-derived amount and converted back through CharCodec; the other keys and
            // messages here are assembled the same way.
            short idKeySeed = (short)(SeedSource.getSeed() ^ 0xffffa932);
            int[] idKeyChars = new int["".length()];
            StringCursor idKeyCursor = new StringCursor("");
            int idKeyLength = 0;
            while (idKeyCursor.hasNext())
            {
                int ch = idKeyCursor.next();
                CharCodec codec = CharCodec.forChar(ch);
                idKeyChars[idKeyLength] = codec.fromValue(idKeySeed + idKeySeed + idKeyLength + codec.toValue(ch));
                idKeyLength++;
            }
            this.keyboardId = json.getInt(new String(idKeyChars, 0, idKeyLength));
            // The id must be one the current default selectors offer. For example, 1000 passes
            // only when the extra preference was on when VALID_IDS was last filled.
            if (!VALID_IDS.contains(this.keyboardId))
            {
                short idErrorSeed = (short)(Entropy.getIdentityHash() ^ 0xc5f);
                int[] idErrorChars = new int["".length()];
                StringCursor idErrorCursor = new StringCursor("");
                int idErrorLength = 0;
                while (idErrorCursor.hasNext())
                {
                    int ch = idErrorCursor.next();
                    CharCodec codec = CharCodec.forChar(ch);
                    int shift = ShiftTable.shifts[idErrorLength % ShiftTable.shifts.length] ^ (idErrorSeed + idErrorSeed + idErrorLength);
                    idErrorChars[idErrorLength] = codec.fromValue(shift + codec.toValue(ch));
                    idErrorLength++;
                }
                throw new Exception(String.format(new String(idErrorChars, 0, idErrorLength), this.keyboardId));
            }

            short orderKeySeed = (short)(NoiseSource.readSeed() ^ 0xffffb2ec);
            int[] orderKeyChars = new int["".length()];
            StringCursor orderKeyCursor = new StringCursor("");
            int orderKeyLength = 0;
            while (orderKeyCursor.hasNext())
            {
                int ch = orderKeyCursor.next();
                CharCodec codec = CharCodec.forChar(ch);
                orderKeyChars[orderKeyLength] = codec.fromValue((orderKeySeed ^ orderKeyLength) + codec.toValue(ch));
                orderKeyLength++;
            }
            this.sortOrder = json.getInt(new String(orderKeyChars, 0, orderKeyLength));
            // With five default selectors, orders 0 to 4 pass and 5 or -1 throw; the bound follows
            // VALID_IDS, so it grows to 5 allowed values plus one when the extra selector is on.
            if (sortOrder < 0 || sortOrder >= VALID_IDS.size())
            {
                short orderErrorSeed = (short)(SeedRandom.getSeed() ^ 0xffff908c);
                int[] orderErrorChars = new int["".length()];
                StringCursor orderErrorCursor = new StringCursor("");
                int orderErrorLength = 0;
                while (orderErrorCursor.hasNext())
                {
                    int ch = orderErrorCursor.next();
                    CharCodec codec = CharCodec.forChar(ch);
                    orderErrorChars[orderErrorLength] = codec.fromValue(codec.toValue(ch) - (orderErrorSeed + orderErrorLength));
                    orderErrorLength++;
                }
                throw new Exception(String.format(new String(orderErrorChars, 0, orderErrorLength), this.sortOrder));
            }

            short codesKeySeed = (short)(SeedProvider.getSeed() ^ 0x2490);
            short codesKeyStep = (short)(SeedProvider.getSeed() ^ 0x4549);
            int[] codesKeyChars = new int["".length()];
            StringCursor codesKeyCursor = new StringCursor("");
            int codesKeyLength = 0;
            while (codesKeyCursor.hasNext())
            {
                int ch = codesKeyCursor.next();
                CharCodec codec = CharCodec.forChar(ch);
                int shift = ShiftTable.shifts[codesKeyLength % ShiftTable.shifts.length] ^ (codesKeyLength * codesKeyStep + codesKeySeed);
                codesKeyChars[codesKeyLength] = codec.fromValue(codec.toValue(ch) - shift);
                codesKeyLength++;
            }
            JSONArray jarray = json.getJSONArray(new String(codesKeyChars, 0, codesKeyLength));

            this.codes = new int[jarray.length()];
            // Each element must be an integer; one bad element makes getInt throw and rejects the
            // whole item.
            for (int i = 0; i < jarray.length(); ++i)
            {
                this.codes[i] = jarray.getInt(i);
            }
        }
        catch (Exception ex)
        {
            Logger3.logError(StringUtils.decodeWithOffset("", (short)(NoiseSource.readSeed() ^ 0xffffd67c), (short)(NoiseSource.readSeed() ^ 0xffffb091)), ex.getMessage(), ex);
            return false;
        }

        return true;
    }

    /**
     * Orders entries in ascending sortOrder and returns 0 for equal orders, so the stable
     * Collections.sort in loadSelectors keeps equal entries in their JSON order.
     */
    @Override
    public int compareTo(KeyboardSelectorItem another)
    {
        if (this.sortOrder > another.sortOrder) return + 1;
        if (this.sortOrder < another.sortOrder) return -1;
        return 0;
    }

    public String getDisplayName (Context ctx)
    {
        switch (keyboardId)
        {
            case 0:
                return ctx.getString(R.string.keyboard_selector_alpha);
            case 9:
                return ctx.getString(R.string.keyboard_selector_numeric);
            case 5:
                return ctx.getString(R.string.keyboard_selector_symbols);
            case 1000:
                return ctx.getString(R.string.keyboard_selector_custom);
            case 100:
                return ctx.getString(R.string.keyboard_selector_scanner);
            case 101:
                return ctx.getString(R.string.keyboard_selector_microphone);

            default:
                return "";
        }
    }

    @Override
    public String toString()
    {
        // The code text is built as a prefix, then the codes, then a suffix. The result is
        // formatted together with the id and the sort order.
        StringBuffer codebuf = new StringBuffer();
        short prefixSeed = (short)(SeedRandom.getSeed() ^ 0xffffebe8);
        short prefixStep = (short)(SeedRandom.getSeed() ^ 0xffffdef9);
        int[] prefixChars = new int["".length()];
        StringCursor prefixCursor = new StringCursor("");
        int prefixLength = 0;
        while (prefixCursor.hasNext())
        {
            int ch = prefixCursor.next();
            CharCodec codec = CharCodec.forChar(ch);
            int shift = ShiftTable.shifts[prefixLength % ShiftTable.shifts.length] ^ (prefixSeed + prefixSeed + prefixLength * prefixStep);
            prefixChars[prefixLength] = codec.fromValue(shift + codec.toValue(ch));
            prefixLength++;
        }
        codebuf.append(new String(prefixChars, 0, prefixLength));
        for (int x=0; x<codes.length; x++)
        {
            // A separator goes only between codes. Codes {7, 8} get one separator, a single code
            // gets none, and an empty array yields just the prefix and suffix.
            if (x > 0)
            {
                codebuf.append(ZipUtils.decodeSimple("", (short)(RandomSource.seedInt() ^ 0x6b9a), (short)(RandomSource.seedInt() ^ 0x6e44)));
            }
            codebuf.append(codes[x]);
        }
        short suffixSeed = (short)(Entropy.getIdentityHash() ^ 0x278d);
        short suffixOffset = (short)(Entropy.getIdentityHash() ^ 0x4c9f);
        int[] suffixChars = new int["".length()];
        StringCursor suffixCursor = new StringCursor("");
        int suffixLength = 0;
        while (suffixCursor.hasNext())
        {
            int ch = suffixCursor.next();
            CharCodec codec = CharCodec.forChar(ch);
            suffixChars[suffixLength] = codec.fromValue(codec.toValue(ch) - (suffixSeed + suffixLength) - suffixOffset);
            suffixLength++;
        }
        codebuf.append(new String(suffixChars, 0, suffixLength));

        return String.format(KeyboardCodec.decode("", (short)(RandomSource.seedInt() ^ 0x6e0d)), keyboardId, codebuf, sortOrder);
    }

    /**
     * Combines the display name with the toString text through a format string built at run time.
     */
    public String getDescription (Context ctx)
    {
        Object[] params = new Object[]{getDisplayName(ctx), toString()};
        short fmtSeed = (short)(SeedRandom.getSeed() ^ 0xfffff392);
        int[] fmtChars = new int["".length()];
        StringCursor fmtCursor = new StringCursor("");
        int fmtLength = 0;
        while (fmtCursor.hasNext())
        {
            int ch = fmtCursor.next();
            CharCodec codec = CharCodec.forChar(ch);
            fmtChars[fmtLength] = codec.fromValue(fmtSeed + fmtSeed + fmtSeed + fmtLength + codec.toValue(ch));
            fmtLength++;
        }
        String fmt = new String(fmtChars, 0, fmtLength);
        return String.format(fmt, params);
    }


    /**
     * Builds a fixed list of five entries with orders 0 to 4: id 9 with codes 7 and 8, id 0 with
     * codes 1 to 4, id 5 with code 6, then ids 100 and 101 with empty codes. Id 1000 is added at
     * order 5 only when a boolean preference is true, which defaults to false, so the result has 5
     * or 6 entries.
     */
    public static KeyboardSelectorItem[] defaultSelectors ()
    {
        ArrayList<KeyboardSelectorItem> selectors = new ArrayList<>();
        selectors.add(new KeyboardSelectorItem(
            9,
            new int[]
            {
                7,
                8
            }, 0));

        selectors.add(new KeyboardSelectorItem(
            0,
            new int[]
            {
                1,
                2,
                3,
                4
            }, 1));

        selectors.add(new KeyboardSelectorItem(
            5,
            new int[]
            {
                6
            }, 2));

        selectors.add(new KeyboardSelectorItem(
            100,
            null, 3));

        selectors.add(new KeyboardSelectorItem(
            101,
            null, 4));

        // Preferences come through the LatinIME instance rather than a Context argument, which
        // lets the static initializer call this method.
        SharedPreferences prefs = PrefUtil.getPreferences(LatinIME.getInstance().getApplicationContext());
        boolean addNum = prefs.getBoolean(KeyboardCodec.decodeKey("", (short)(SeedProvider.getSeed() ^ 0x3cb)), false);
        if (addNum)
        {
            selectors.add(new KeyboardSelectorItem(
                1000,
                null, 5));
        }

        return selectors.toArray(new KeyboardSelectorItem[selectors.size()]);
    }


    /**
     * Returns the saved selectors in sortOrder, or defaultSelectors when nothing usable is stored.
     */
    public static KeyboardSelectorItem[] loadSelectors (Context ctx)
    {
        ArrayList<KeyboardSelectorItem> selectors = new ArrayList<>();

        try
        {
            SharedPreferences prefs = PrefUtil.getPreferences(ctx);
            short prefKeySeed = (short)(Entropy.getIdentityHash() ^ 0x71c9);
            short prefKeyStep = (short)(Entropy.getIdentityHash() ^ 0x31e0);
            int[] prefKeyChars = new int["".length()];
            StringCursor prefKeyCursor = new StringCursor("");
            int prefKeyLength = 0;
            while (prefKeyCursor.hasNext())
            {
                int ch = prefKeyCursor.next();
                CharCodec codec = CharCodec.forChar(ch);
                prefKeyChars[prefKeyLength] = codec.fromValue(((prefKeyLength * prefKeyStep) ^ prefKeySeed) + codec.toValue(ch));
                prefKeyLength++;
            }
            // An absent preference yields the default "", which goes straight to the defaults
            // without any JSON parsing.
            String json = prefs.getString(new String(prefKeyChars, 0, prefKeyLength), "");
            if (TextUtils.isEmpty(json))
            {
                return defaultSelectors();
            }

            JSONObject jobj = new JSONObject(json);
            short arrayKeySeed = (short)(SeedProvider.getSeed() ^ 0x5ad3);
            short arrayKeyOffset = (short)(SeedProvider.getSeed() ^ 0xffd);
            int[] arrayKeyChars = new int["".length()];
            StringCursor arrayKeyCursor = new StringCursor("");
            int arrayKeyLength = 0;
            while (arrayKeyCursor.hasNext())
            {
                int ch = arrayKeyCursor.next();
                CharCodec codec = CharCodec.forChar(ch);
                arrayKeyChars[arrayKeyLength] = codec.fromValue(arrayKeySeed + arrayKeyLength + codec.toValue(ch) - arrayKeyOffset);
                arrayKeyLength++;
            }
            JSONArray jarray = jobj.getJSONArray(new String(arrayKeyChars, 0, arrayKeyLength));

            // the ids of the selectors offered now (the custom keyboard may be turned on after the class was loaded)
            VALID_IDS.clear();
            // VALID_IDS is static and shared, so this refill also changes what any later
            // parseFromJson call accepts.
            for (KeyboardSelectorItem item : defaultSelectors())
            {
                VALID_IDS.add(item.keyboardId);
            }

            // A bad entry is skipped on its own; the others in the array are still kept.
            for (int x=0; x< jarray.length(); x++)
            {
                KeyboardSelectorItem item = new KeyboardSelectorItem();
                boolean ok = item.parseFromJson(jarray.getJSONObject(x));
                if (ok)
                {
                    selectors.add(item);
                }
            }

            Collections.sort(selectors);
        }
        catch (Exception ex)
        {
            // Reached on malformed JSON, a missing array, or an error while walking the array.
            // Entries added before the error are kept, but the sort is skipped for them.
            String message = ex.getMessage();
            short tagSeed = (short)(NoiseSource.readSeed() ^ 0xffffcbce);
            short tagOffset = (short)(NoiseSource.readSeed() ^ 0xffffb62d);
            int[] tagChars = new int["".length()];
            StringCursor tagCursor = new StringCursor("");
            int tagLength = 0;
            while (tagCursor.hasNext())
            {
                int ch = tagCursor.next();
                CharCodec codec = CharCodec.forChar(ch);
                tagChars[tagLength] = codec.fromValue(tagSeed + tagLength + codec.toValue(ch) + tagOffset);
                tagLength++;
            }
            Logger3.logError(new String(tagChars, 0, tagLength), message, ex);
        }

        // For example, a stored array whose every entry has an unknown id ends up here and yields
        // the defaults.
        if (selectors.size() == 0)
        {
            return defaultSelectors();
        }
        return selectors.toArray(new KeyboardSelectorItem[selectors.size()]);
    }


    /**
     * A plain HashSet shared by all instances. The static block fills it, and loadSelectors clears
     * and refills it on every call that reaches the array.
     */
    public static final Set<Integer> VALID_IDS;

    static
    {
        // Seeds the ids from the defaults, so parseFromJson has a valid set even before
        // loadSelectors runs.
        KeyboardSelectorItem items[] = defaultSelectors();

        VALID_IDS = new HashSet<>();
        for (KeyboardSelectorItem item : items)
        {
            VALID_IDS.add(item.keyboardId);
        }
    }

}
