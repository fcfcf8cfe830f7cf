/*
 * Keeps the ordered set of keyboard pages for a ViewPager inside the input method and supplies
 * their views and tab labels. reload rebuilds everything from the keyboard selector items: it
 * inflates a layout for each enabled keyboard and records ids in keyboardIds and views in views.
 * updateForEditor then adds or removes ids for the focused field and the settings, and reorderIds
 * puts them into a fixed order. The pager reads keyboardIds through getCount and instantiateItem,
 * which inflates scanner or microphone views lazily when an id has no stored view. keyboardIds
 * alone defines page order, so every change to it must be followed by notifyDataSetChanged.
 */
package app.keyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.inputmethod.latin.LatinIME;
import androidx.lifecycle.runtime2.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class KeyboardPagerAdapter extends PagerAdapter
{
    /**
     * Keyboard ids as returned by KeyboardSelectorItem.getKeyboardId(). They are the keys of views
     * and labels and the entries of keyboardIds, and reorderIds keeps only these six.
     */
    private static final int KEYBOARD_DEFAULT = 0;
    private static final int KEYBOARD_DEPRECATED = 5;
    private static final int KEYBOARD_SETTINGS = 9;
    private static final int KEYBOARD_BARCODE = 100;
    private static final int KEYBOARD_MICROPHONE = 101;
    private static final int KEYBOARD_BUTTONS = 1000;

    public Context context;
    /**
     * Page order of the pager: index i holds the id shown at pager position i. Removals go through
     * an index with remove(int), because an int argument is taken as a position, not as a boxed
     * id.
     */
    public ArrayList<Integer> keyboardIds;
    /**
     * At most one inflated view per keyboard id. Entries outlive their page: destroyItem and
     * removeAt leave them in place, and only reload clears them.
     */
    public HashMap<Integer, View> views;
    /**
     * Label overrides set through setLabel; a non-empty entry wins over every other label source
     * in getLabel.
     */
    public HashMap<Integer, CharSequence> labels;

    /*
     Pager adapter containing the keyboards
     */
    public KeyboardPagerAdapter (Context context)
    {
        keyboardIds = new ArrayList<>();
        views = new HashMap<>();
        labels = new HashMap<>();
        this.context = context;
    }

    /*
     Rebuild the pager with the enabled keyboards
     */
    public void reload()
    {
        // All three collections are cleared together, so no view or label survives for an id that
        // the selectors no longer enable.
        keyboardIds.clear();
        views.clear();
        labels.clear();

        // position advances only when a view is added, so a skipped keyboard leaves no gap and
        // pages follow the selector order.
        int position = 0;
        KeyboardSelectorItem[] items = KeyboardSelectorItem.loadSelectors(context);
        for (KeyboardSelectorItem item : items) {
            View keyboardView = null;

            // Barcode and microphone pages are inflated only when their settings flags are on, so
            // a disabled one gets no id and no view here. The buttons id has its own layout, and
            // every other id, including settings, default and deprecated, shares the main keyboard
            // layout.
            switch (item.getKeyboardId()) {
                case KEYBOARD_BARCODE:
                    KeyboardSettings.getInstance();
                    if (KeyboardSettings.isSecondaryFlagEnabled(PrefUtil.getPreferences(context))) {
                        keyboardView = LayoutInflater.from(context).inflate(R.layout.scanner_layout, null);
                    }
                    break;

                case KEYBOARD_MICROPHONE:
                    KeyboardSettings.getInstance();
                    if (KeyboardSettings.isFlagEnabled(PrefUtil.getPreferences(context))) {
                        keyboardView = LayoutInflater.from(context).inflate(R.layout.microphone_layout, null);
                    }
                    break;

                case KEYBOARD_BUTTONS:
                    keyboardView =LayoutInflater.from(context).inflate(R.layout.button_view, null);
                    break;

                default:
                    keyboardView = LayoutInflater.from(context).inflate(R.layout.main_keyboard_view, null);
                    break;
            }

            if (keyboardView != null) {
                // The selector item is attached as the view's tag, so code that holds only the
                // view can recover which keyboard it shows.
                keyboardView.setTag(item);
                addKeyboard(keyboardView, position++, item.getKeyboardId());

                // Decode the log message format
                short formatSeed = (short) (SeedAlpha.value() ^ 0xffffe6ae);
                short formatStep = (short) (SeedAlpha.value() ^ 0xffff95cb);
                int[] formatChars = new int["".length()];
                StringScanner formatScanner = new StringScanner("");
                int formatLength = 0;
                // Each scanned code point is shifted by both seeds plus its index and re-encoded
                // through its own CharCodec. The result serves as a format string that takes the
                // item's description.
                while (formatScanner.hasNext()) {
                    int codePoint = formatScanner.nextCodePoint();
                    CharCodec codec = CharCodec.of(codePoint);
                    formatChars[formatLength] = codec.encode(formatSeed + formatLength + codec.decode(codePoint) + formatStep);
                    formatLength++;
                }
                // formatLength, not the array length, bounds the String, so only slots the loop
                // filled are used.
                String message = String.format(new String(formatChars, 0, formatLength), item.getDescription(context));

                // Decode the log tag
                short tagSeed = (short) (SeedBeta.value() ^ 0x42d4);
                int[] tagChars = new int["".length()];
                StringScanner tagScanner = new StringScanner("");
                int tagLength = 0;
                while (tagScanner.hasNext()) {
                    int codePoint = tagScanner.nextCodePoint();
                    CharCodec codec = CharCodec.of(codePoint);
                    // Each tag character is lowered by the seed XOR its index, so every position
                    // gets a different offset.
                    tagChars[tagLength] = codec.encode(codec.decode(codePoint) - (tagSeed ^ tagLength));
                    tagLength++;
                }
                Logger.log(new String(tagChars, 0, tagLength), message);
            }
        }
        // One notify after the loop makes the pager requery getCount and getItemPosition once for
        // the whole rebuild.
        notifyDataSetChanged();
    }

    /*
     Does the pager contain this specific keyboard? Check by id
     */
    private boolean containsId(int keyboardId)
    {
        return keyboardIds.indexOf(keyboardId) >= 0;
    }

    /*
     Enable and disable keyboards based on the EditorInfo of the text field in focus
     */
    public void updateForEditor(EditorInfo editorInfo)
    {
        // Only ids put into flags are touched later. True adds the id if it is missing, false
        // removes it if it is present, and an absent id keeps its current state.
        HashMap<Integer, Boolean> flags = new HashMap<Integer, Boolean>();

        // Field kinds 4 to 8 all switch the default and deprecated keyboards off and settings on.
        // Any other kind takes all three values from the stored settings.
        switch (EditorInfoHelper.getFieldKind(editorInfo)) {
            case 4:
            case 6:
            case 7:
            case 8:
                flags.put(KEYBOARD_DEFAULT, false);
                flags.put(KEYBOARD_DEPRECATED, false);
                flags.put(KEYBOARD_SETTINGS, true);
                break;

            case 5:
                flags.put(KEYBOARD_DEFAULT, false);
                flags.put(KEYBOARD_DEPRECATED, false);
                flags.put(KEYBOARD_SETTINGS, true);
                break;
            default:
                // Otherwise the settings decide
                KeyboardSettings.getInstance();
                flags.put(KEYBOARD_DEFAULT, KeyboardSettings.isDefaultFlagEnabled(PrefUtil.getPreferences(context)));
                KeyboardSettings.getInstance();
                flags.put(KEYBOARD_DEPRECATED, KeyboardSettings.isLegacyDefaultEnabled(PrefUtil.getPreferences(context)));
                KeyboardSettings.getInstance();
                flags.put(KEYBOARD_SETTINGS, KeyboardSettings.isSettingEnabled(PrefUtil.getPreferences(context)));
                break;
        }

        // Both preference reads must be true for the speech button to count as visible; a missing
        // key reads as false.
        SharedPreferences sp =  PrefUtil.getPreferences(LatinIME.getInstance().getApplicationContext());
        // Decode the preference key
        short keySeed = (short) (SeedGamma.value() ^ 0x7c9a);
        short keyShift = (short) (SeedGamma.value() ^ 0x4f1c);
        int[] keyChars = new int["".length()];
        StringScanner keyScanner = new StringScanner("");
        int keyLength = 0;
        // Each code point is lowered by the seed plus its index and then by keyShift.
        while (keyScanner.hasNext()) {
            int codePoint = keyScanner.nextCodePoint();
            CharCodec codec = CharCodec.of(codePoint);
            keyChars[keyLength] = codec.encode(codec.decode(codePoint) - (keySeed + keyLength) - keyShift);
            keyLength++;
        }
        boolean speechInputButtonVisible =
                sp.getBoolean(new String(keyChars, 0, keyLength), false) &&
                PrefUtil.getPreferences(LatinIME.getInstance().getApplicationContext())
                        .getBoolean(StringCipher.decode("", (short) (SeedDelta.value() ^ 0xffffd045)), false);

        KeyboardSettings.getInstance();
        boolean languageSwitch = KeyboardSettings.isLanguageSwitchNeeded(PrefUtil.getPreferences(context));
        // When a language switch is needed and speech input is not visible, the barcode page is
        // forced on and the microphone flag stays unset. In that case the microphone page keeps
        // whatever state it already had.
        if (languageSwitch && !speechInputButtonVisible) {
            flags.put(KEYBOARD_BARCODE, true);
        } else { // otherwise the settings decide
            KeyboardSettings.getInstance();
            flags.put(KEYBOARD_BARCODE, KeyboardSettings.isSecondaryFlagEnabled(PrefUtil.getPreferences(context)));
            KeyboardSettings.getInstance();
            flags.put(KEYBOARD_MICROPHONE, KeyboardSettings.isFlagEnabled(PrefUtil.getPreferences(context)));
        }

        // Nothing above puts the buttons id, so this branch runs on each call. The id is flagged
        // on only when isDebugDisabled() returns true. Otherwise it gets no flag, and reorderIds
        // then drops it from the list.
        if (!flags.containsKey(KEYBOARD_BUTTONS)) {
            // Enable the buttons keyboard only when the build allows it
            if (KeyboardSettings.isDebugDisabled()) {
                flags.put(KEYBOARD_BUTTONS, true);
            }
        }
        boolean dirty = false;
        // Selectors are reloaded here, so their sort orders are read fresh on each call.
        for (KeyboardSelectorItem item : KeyboardSelectorItem.loadSelectors(context)) {
            int keyboardId = item.getKeyboardId();
            if (flags.containsKey(keyboardId)) {
                if (flags.get(keyboardId) && !containsId(keyboardId)) {
                    // Add at the position given by the sort order if set to true and not found already
                    keyboardIds.add(Math.min(keyboardIds.size(), item.getSortOrder()), item.getKeyboardId());
                    dirty = true;
                } else if (!flags.get(keyboardId) && containsId(keyboardId)) {
                    // Remove if found and set to false
                    keyboardIds.remove(keyboardIds.indexOf(keyboardId));
                    dirty = true;
                }
            }
        }

        // Reordering runs on every call, but the pager is notified only when an id was added or
        // removed above.
        reorderIds();
        if (dirty) {
            notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds keyboardIds in the fixed order settings, default, deprecated, barcode, microphone,
     * buttons, keeping each id only if it was present. Ids outside these six are dropped and
     * repeated ids collapse to one; for example, [0, 100, 9] becomes [9, 0, 100]. The buttons id
     * stays only while isDebugDisabled() returns true.
     */
    private void reorderIds() {
        // A copy is needed because keyboardIds is cleared before it is refilled.
        ArrayList<Integer> backup = new ArrayList<>();
        for (int id : keyboardIds) {
            backup.add(id);
        }

        keyboardIds.clear();
        // pos counts the ids written so far, so each add appends at the end.
        int pos = 0;

        if (backup.indexOf(KEYBOARD_SETTINGS) != -1) {
            keyboardIds.add(pos, KEYBOARD_SETTINGS);
            pos++;
        }

        if (backup.indexOf(KEYBOARD_DEFAULT) != -1) {
            keyboardIds.add(pos, KEYBOARD_DEFAULT);
            pos++;
        }

        if (backup.indexOf(KEYBOARD_DEPRECATED) != -1) {
            keyboardIds.add(pos, KEYBOARD_DEPRECATED);
            pos++;
        }

        if (backup.indexOf(KEYBOARD_BARCODE) != -1) {
            keyboardIds.add(pos, KEYBOARD_BARCODE);
            pos++;
        }

        if (backup.indexOf(KEYBOARD_MICROPHONE) != -1) {
            keyboardIds.add(pos, KEYBOARD_MICROPHONE);
            pos++;
        }
        if (backup.indexOf(KEYBOARD_BUTTONS) != -1) {
            if (KeyboardSettings.isDebugDisabled()) {
                keyboardIds.add(pos, KEYBOARD_BUTTONS);
            }
        }
    }

    /**
     * Tells the ViewPager where a page object now sits. The object is matched against the values
     * of views, and the index of its id in keyboardIds is returned. A view that is not in views,
     * or whose id was taken out of keyboardIds, yields POSITION_NONE, so the pager destroys that
     * page.
     */
    @Override
    public int getItemPosition(Object object) {

        int index = POSITION_NONE;
        // For each item in the pager, look up the view and compare to what's being reloaded
        for (int keyboardId : views.keySet()) {
            View view = views.get(keyboardId);
            if (view.equals(object)) {
                index = keyboardIds.indexOf(keyboardId);
                break;
            }
        }
        // Only -1 from indexOf is remapped to POSITION_NONE. Indexes from 0 up pass through, so
        // POSITION_UNCHANGED is never returned.
        return (index >= 0 || index == POSITION_NONE) ? index : POSITION_NONE;
    }

    /**
     * Inflates the scanner layout for the page at position, writes the barcode id into that slot
     * and stores the view under it. If inflation throws InflateException, only the failure is
     * logged and keyboardIds and views stay unchanged, so the caller's second lookup still finds
     * no view.
     */
    private void inflateScannerAt(int position)
    {
        // Decode the log message prefix
        short prefixSeed = (short) (SeedEpsilon.value() ^ 0xffffb47e);
        short prefixStep = (short) (SeedEpsilon.value() ^ 0xffff8621);
        int[] prefixChars = new int["".length()];
        StringScanner prefixScanner = new StringScanner("");
        int prefixLength = 0;
        // Each offset combines a CipherTable key, chosen by the index modulo the table length,
        // with the seed and step, so the table repeats for longer text.
        while (prefixScanner.hasNext()) {
            int codePoint = prefixScanner.nextCodePoint();
            CharCodec codec = CharCodec.of(codePoint);
            short tableKey = CipherTable.KEYS[prefixLength % CipherTable.KEYS.length];
            prefixChars[prefixLength] = codec.encode(codec.decode(codePoint) - (tableKey ^ (prefixLength * prefixStep + prefixSeed)));
            prefixLength++;
        }
        // The position is appended to the decoded prefix before formatting.
        String message = String.format(new String(prefixChars, 0, prefixLength) + position);
        String tag = TextCipher.decode("", (short) (SeedZeta.value() ^ 0x55d6));
        Logger.log(tag, message);
        try {
            View keyboardView = LayoutInflater.from(context).inflate(R.layout.scanner_layout, null);
            // remove(int) followed by add puts the barcode id into the same slot, so the list size
            // does not change.
            keyboardIds.remove(position);
            keyboardIds.add(position, KEYBOARD_BARCODE);
            // get(position) reads back the id just written, so the view is stored under the
            // barcode id.
            views.put(keyboardIds.get(position), keyboardView);
        } catch (InflateException ex) {
            // Decode the failure message prefix
            short errorSeed = (short) (SeedEpsilon.value() ^ 0xffffc605);
            int[] errorChars = new int["".length()];
            StringScanner errorScanner = new StringScanner("");
            int errorLength = 0;
            while (errorScanner.hasNext()) {
                int codePoint = errorScanner.nextCodePoint();
                CharCodec codec = CharCodec.of(codePoint);
                short tableKey = CipherTable.KEYS[errorLength % CipherTable.KEYS.length];
                errorChars[errorLength] = codec.encode((tableKey ^ (errorSeed + errorSeed + errorLength)) + codec.decode(codePoint));
                errorLength++;
            }
            Logger.log(tag, String.format(new String(errorChars, 0, errorLength) + ex.getMessage()));
        }
    }

    /**
     * Follows the same steps as inflateScannerAt with the microphone layout. The slot at position
     * is overwritten with the microphone id, whatever id it held before, and the view is stored
     * under that id.
     */
    private void inflateMicrophoneAt(int position)
    {
        String message = String.format(TextCipher.decodeVariant("", (short) (SeedAlpha.value() ^ 0xfffff198)) + position);
        // Decode the log tag
        short tagSeed = (short) (SeedZeta.value() ^ 0x32b1);
        int[] tagChars = new int["".length()];
        StringScanner tagScanner = new StringScanner("");
        int tagLength = 0;
        while (tagScanner.hasNext()) {
            int codePoint = tagScanner.nextCodePoint();
            CharCodec codec = CharCodec.of(codePoint);
            // The tag offset is twice the seed plus the index.
            tagChars[tagLength] = codec.encode(tagSeed + tagSeed + tagLength + codec.decode(codePoint));
            tagLength++;
        }
        String tag = new String(tagChars, 0, tagLength);
        Logger.log(tag, message);
        try {
            View keyboardView = LayoutInflater.from(context).inflate(R.layout.microphone_layout, null);
            keyboardIds.remove(position);
            keyboardIds.add(position, KEYBOARD_MICROPHONE);
            views.put(keyboardIds.get(position), keyboardView);
        } catch (InflateException ex) {
            // Decode the failure message prefix
            short errorSeed = (short) (SeedAlpha.value() ^ 0xffffb1f9);
            int[] errorChars = new int["".length()];
            StringScanner errorScanner = new StringScanner("");
            int errorLength = 0;
            while (errorScanner.hasNext()) {
                int codePoint = errorScanner.nextCodePoint();
                CharCodec codec = CharCodec.of(codePoint);
                // Each failure-prefix character is raised by the seed XOR its index.
                errorChars[errorLength] = codec.encode((errorSeed ^ errorLength) + codec.decode(codePoint));
                errorLength++;
            }
            Logger.log(tag, String.format(new String(errorChars, 0, errorLength) + ex.getMessage()));
        }
    }

    /**
     * The page count is the length of keyboardIds, so a page exists for an id even before its view
     * is inflated.
     */
    @Override
    public int getCount() {
        return keyboardIds.size();
    }

    /**
     * Returns the page view itself as the page key, which isViewFromObject compares by identity.
     * Views inflated by reload are reused. An id without a view goes to inflateScannerAt if it is
     * the barcode id and to inflateMicrophoneAt otherwise, after which the map is read again and
     * may still hold null if inflation failed.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View keyboardView = views.get(keyboardIds.get(position));

        if (keyboardView == null) {
            if (keyboardIds.get(position) == KEYBOARD_BARCODE)
                inflateScannerAt(position);
            else
                inflateMicrophoneAt(position);
            keyboardView = views.get(keyboardIds.get(position));
        }
        // Decode the log message format
        short formatSeed = (short) (SeedAlpha.value() ^ 0xffff9f9d);
        short formatStep = (short) (SeedAlpha.value() ^ 0xffffd79a);
        int[] formatChars = new int["".length()];
        StringScanner formatScanner = new StringScanner("");
        int formatLength = 0;
        while (formatScanner.hasNext()) {
            int codePoint = formatScanner.nextCodePoint();
            CharCodec codec = CharCodec.of(codePoint);
            short tableKey = CipherTable.KEYS[formatLength % CipherTable.KEYS.length];
            // The offset per character mixes the repeating CipherTable key with twice the seed
            // plus the index times the step.
            formatChars[formatLength] = codec.encode((tableKey ^ (formatSeed + formatSeed + formatLength * formatStep)) + codec.decode(codePoint));
            formatLength++;
        }
        // The parent is read only for a non-null view, so building the log line cannot throw
        // there.
        String message = String.format(new String(formatChars, 0, formatLength), position, keyboardView, keyboardView != null ? keyboardView.getParent() : null);
        Logger.log(DualKeyCipher.decode("", (short) (SeedDelta.value() ^ 0xffffd262),
                (short) (SeedDelta.value() ^ 0xffffb39e)), message);
        // Inside a ViewPager the page is aligned to the bottom through ViewPager.LayoutParams; any
        // other container gets the view with its own parameters.
        if (container instanceof ViewPager) {
            ViewPager.LayoutParams params = new ViewPager.LayoutParams();
            params.gravity = Gravity.BOTTOM;
            if (keyboardView != null) {
                keyboardView.setLayoutParams(params);
            }
            container.addView(keyboardView, params);
        } else {
            container.addView(keyboardView);
        }
        return keyboardView;
    }

    /**
     * Only detaches the view from the container. The view stays in views and is added again by
     * instantiateItem when the page returns; object is the view that instantiateItem returned.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Decode the log message format
        short formatSeed = (short) (SeedEta.value() ^ 0x5322);
        short formatShift = (short) (SeedEta.value() ^ 0x1dd0);
        int[] formatChars = new int["".length()];
        StringScanner formatScanner = new StringScanner("");
        int formatLength = 0;
        while (formatScanner.hasNext()) {
            int codePoint = formatScanner.nextCodePoint();
            CharCodec codec = CharCodec.of(codePoint);
            // Each code point is lowered by the seed plus its index and raised by formatShift.
            formatChars[formatLength] = codec.encode(codec.decode(codePoint) - (formatSeed + formatLength) + formatShift);
            formatLength++;
        }
        String message = String.format(new String(formatChars, 0, formatLength), position, object);

        // Decode the log tag
        short tagSeed = (short) (SeedZeta.value() ^ 0x585c);
        short tagStep = (short) (SeedZeta.value() ^ 0x4f6c);
        int[] tagChars = new int["".length()];
        StringScanner tagScanner = new StringScanner("");
        int tagLength = 0;
        while (tagScanner.hasNext()) {
            int codePoint = tagScanner.nextCodePoint();
            CharCodec codec = CharCodec.of(codePoint);
            // The tag offset is the index times the step, XOR the seed.
            tagChars[tagLength] = codec.encode(((tagLength * tagStep) ^ tagSeed) + codec.decode(codePoint));
            tagLength++;
        }
        Logger.log(new String(tagChars, 0, tagLength), message);
        container.removeView((View)object);
    }

    /**
     * An identity check is enough because instantiateItem returns the view itself as the key.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }

    /*
     Get the label for the keyboard id specified in the parameter
     */

    public CharSequence getLabel(int keyboardId)
    {
        // If more recently set, override any other method
        CharSequence label = labels.get(keyboardId);
        // TextUtils.isEmpty treats null and empty alike, so an override stored as empty is
        // ignored.
        if (!TextUtils.isEmpty(label)) {
            return label;
        }
        // Decode the text that holds the icon span
        short iconSeed = (short) (SeedGamma.value() ^ 0x5a10);
        short iconShift = (short) (SeedGamma.value() ^ 0x61e7);
        int[] iconChars = new int["".length()];
        StringScanner iconScanner = new StringScanner("");
        int iconLength = 0;
        // Each code point is raised by the seed plus its index and lowered by iconShift.
        while (iconScanner.hasNext()) {
            int codePoint = iconScanner.nextCodePoint();
            CharCodec codec = CharCodec.of(codePoint);
            iconChars[iconLength] = codec.encode((iconSeed + iconLength) + codec.decode(codePoint) - iconShift);
            iconLength++;
        }
        String iconText = new String(iconChars, 0, iconLength);
        // Handle special cases with icons 
        switch (keyboardId) {

            // The three icon cases wrap the decoded text in a span and replace its character range
            // 1 to 2 with a drawable, so the text needs at least two characters. Any exception,
            // such as a missing drawable, is caught, and the switch falls to the last fallback
            // instead of the selector loop.
            case KEYBOARD_BUTTONS :
                // Show the buttons keyboard icon if present otherwise back off to the name
                try {
                    SpannableStringBuilder ssb = new SpannableStringBuilder(iconText);
                    Drawable icon = context.getResources().getDrawable(R.drawable.customtab_icon);
                    // Bounds must be set before the ImageSpan draws the icon; the intrinsic size
                    // keeps its natural dimensions.
                    icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                    ssb.setSpan(new ImageSpan(icon, ImageSpan.ALIGN_BASELINE), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    return ssb;
                } catch (Exception ex) {
                    // Back off to text name
                }
                break;

            case KEYBOARD_MICROPHONE: {
                // If microphone, show microphone icon if present otherwise back off to the name
                try {
                    SpannableStringBuilder ssb = new SpannableStringBuilder(iconText);
                    Drawable icon = context.getResources().getDrawable(android.R.drawable.ic_btn_speak_now);
                    // SRC_IN tints the platform microphone icon with the color resource while
                    // keeping its shape.
                    icon.setColorFilter(context.getResources().getColor(R.color.mic_icon_color_zebra), PorterDuff.Mode.SRC_IN);
                    icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                    ssb.setSpan(new ImageSpan(icon, ImageSpan.ALIGN_BOTTOM), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    return ssb;
                } catch (Exception ex) {
                    // Back off to text name
                }
                break;
            }

            case KEYBOARD_BARCODE: {
                // Show the barcode icon if present otherwise back off to the name
                try {
                    SpannableStringBuilder ssb = new SpannableStringBuilder(iconText);
                    Drawable d = context.getResources().getDrawable(R.drawable.barcode_icon);
                    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                    ssb.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    return ssb;
                } catch (Exception ex) {
                    // Back off to text name
                }
                break;
            }

            default: {
                // The first selector item with this id supplies its display name.
                for (KeyboardSelectorItem item : KeyboardSelectorItem.loadSelectors(context)) {
                    if (item.getKeyboardId() == keyboardId) {
                        return item.getDisplayName(context);
                    }
                }
                break;
            }
        }
        // This is a last fallback for null or non found label names
        return (label == null || label.length() == 0) ? keyboardByName(context, idToString(keyboardId)).getDisplayName(context): label;
    }

    /*
    Set the label at a certain position by id
     */
    public void setLabel(int keyboardId, CharSequence newLabel) {
        // Passing null or an empty label works as clearing the override, because getLabel skips
        // empty entries.
        labels.put(keyboardId, newLabel);
        notifyDataSetChanged();
    }

    /*
     Get the position inside the pager by id
     */
    /** Asks the pager to lay the pages out again (the page at the position changed). */
    public void refreshPage(int position) {
        // The position is not used; the whole adapter is notified, and getItemPosition decides
        // which pages stay.
        notifyDataSetChanged();
    }

    public int positionOfId(int keyboardId)
    {
        // Returns -1 when the id has no page.
        return keyboardIds.indexOf(keyboardId);
    }

    /*
    Get keyboard position by name, asks id lookup for resolution to position
     */
    public int positionOfName(final String name) {
        // Display names are compared case-insensitively and the first match wins. The result can
        // still be -1 when that keyboard exists but currently has no page.
        KeyboardSelectorItem[] keyboards = KeyboardSelectorItem.loadSelectors(context);
        for (int i = 0; i < keyboards.length; i++) {
            if (keyboards[i].getDisplayName(context).equalsIgnoreCase(name)) {
                return positionOfId(keyboards[i].getKeyboardId());
            }
        }
        return -1;
    }

    /*
     Return the keyboard Id at a certain position in the pager, -1 if lookup fails
     */
    public int idAt(int pagerPosition)
    {
        // Positions out of range, including negatives, return -1 instead of throwing.
        if (pagerPosition >= 0 && pagerPosition < keyboardIds.size()) {
            return keyboardIds.get(pagerPosition);
        }
        return -1;
    }

    /*
     Return the view at a certain position 
     */
    public View viewAt(int pagerPosition)
    {
        // Returns null both for a position out of range and for a page whose view is not inflated
        // yet, such as a barcode id that updateForEditor added before instantiateItem ran.
        return (pagerPosition >= 0 && pagerPosition < keyboardIds.size()) ? views.get(keyboardIds.get(pagerPosition)):null;
    }

    /*
     Convert the code for a keyboard to a string
     */
    public static String idToString(int keyboardId)
    {
        // Yields the decimal form of the id, which stringToId and keyboardByName parse back.
        return String.valueOf(keyboardId);
    }

    /*
     Convert a string to the keyboard id
     */
    public static int stringToId(String keyboardId)
    {
        // Integer.valueOf throws NumberFormatException for text that is not a decimal integer; the
        // result is unboxed to int.
        return Integer.valueOf(keyboardId);
    }

    /*
     Get the keyboard for a given id string, match on id or any of its codes
     */
    public static KeyboardSelectorItem keyboardByName(Context context, final String name) {
        // name must be a numeric id string; otherwise stringToId throws before any lookup.
        int keyboardId = stringToId(name);
        KeyboardSelectorItem[] keyboards = KeyboardSelectorItem.loadSelectors(context);
        for (KeyboardSelectorItem keyboard : keyboards) {
            // The direct id match is tested first. Arrays.binarySearch finds the id among the
            // codes reliably only when getCodes() is sorted ascending. The first matching keyboard
            // is returned, and null is returned when none matches.
            if (keyboard.getKeyboardId() == keyboardId || Arrays.binarySearch(keyboard.getCodes(), keyboardId) >= 0) {
                return keyboard;
            }
        }
        return null;
    }

    /*
     Remove a keyboard from the stack
    */
    public void removeAt(int position)
    {
        // remove(int) drops the page at that position while its view stays in views; a position
        // out of range throws IndexOutOfBoundsException.
        keyboardIds.remove(position);
        notifyDataSetChanged();
    }

    /*
     Add a keyboard to the pager at the given position with its id
     */
    private int addKeyboard(View keyboardView, int position, int keyboardId)
    {
        // Inserting shifts later ids one place right. position must lie between 0 and the current
        // size, which reload ensures by counting up from 0.
        keyboardIds.add(position, keyboardId);
        views.put(keyboardIds.get(position), keyboardView);
        // The log records the position, the id and the new list size.
        String message = String.format(SingleKeyCipher.decode("", (short) (SeedTheta.value() ^ 0xffff937c)), position, keyboardId, keyboardIds.size());
        // Decode the log tag
        short tagSeed = (short) (SeedZeta.value() ^ 0x788a);
        int[] tagChars = new int["".length()];
        StringScanner tagScanner = new StringScanner("");
        int tagLength = 0;
        while (tagScanner.hasNext()) {
            int codePoint = tagScanner.nextCodePoint();
            CharCodec codec = CharCodec.of(codePoint);
            tagChars[tagLength] = codec.encode(codec.decode(codePoint) - (tagSeed + tagSeed + tagSeed + tagLength));
            tagLength++;
        }
        Logger.log(new String(tagChars, 0, tagLength), message);
        // Returns the position it was given, unchanged.
        return position;
    }

    /*
     Switching is only allowed from the first page to a keyboard other than the scanner
     */
    public boolean canSwitch(int selectedPage, int selectedKeyboardId)
    {
        // No switching while the first page shows a scanner view
        if (viewAt(0) instanceof ScannerView) {
            return false;
        }
        // Example: when the first page is not a scanner, (0, 0) gives true, while (1, 0) and (0,
        // 100) give false. A null first view is not a ScannerView, so it does not block switching.
        return (selectedPage == 0 && selectedKeyboardId != KEYBOARD_BARCODE);
    }
}
