/*
 * Hosts the keyboard pages in a ViewPager, joining a KeyboardPagerAdapter to a TabStrip indicator
 * and choosing which page to show each time input starts. attachIndicator must run first. It
 * stores the indicator, registers the preference listener, binds the adapter with its data
 * observer and installs the page-change listener. startInput then reads the editor info, the
 * keyboard geometry and several boolean preferences, and clears one-shot flags. It either moves
 * the pager to a target page or reports a keyboard through the ResultListener. updateVisibility
 * shows or hides the indicator from a stored mode preference and the editor's input type, and the
 * static access methods expose private state and helpers to code that holds a container.
 */
package app.keyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.viewpager.widget.ViewPager;

import com.android.inputmethod.latin.LatinIME;
import androidx.lifecycle.runtime2.R;

import java.lang.reflect.Field;

/**
 * Each constructor creates its own adapter, so adapter is non-null from construction onward. The
 * pager is not bound to it until attachIndicator calls setAdapter.
 */
public class KeyboardContainer extends ViewPager {
    /**
     * Stays null until attachIndicator runs. While it is null, updateVisibility changes nothing.
     */
    public TabStrip indicatorView;
    /**
     * Receives a ValueFlag from notifyKeyboardSelected for every selected keyboard id except 100.
     * If it is null, the selection is only logged.
     */
    public ResultListener listener;
    /**
     * This class never calls the progress listener itself. It is only stored by setCallback and
     * read back through accessCallback.
     */
    public ProgressListener callback;
    /**
     * Set by attachIndicator and by the mismatch checks in startInput. It is cleared only in the
     * same place as forceSelect, when startInput re-selects page 0.
     */
    public boolean pendingSelect = false;
    /**
     * Set when the editor's privateImeOptions equals a specific option string. Once set, it
     * survives later startInput calls until the re-selection branch consumes it.
     */
    public boolean forceSelect = false;
    /**
     * Registered on the adapter in attachIndicator before the adapter reloads.
     */
    public DataSetObserver dataObserver = new AdapterChangeObserver(this);
    /**
     * Kept in a field because SharedPreferences holds its change listeners only weakly. Without a
     * strong reference here the registration could be collected.
     */
    public SharedPreferences.OnSharedPreferenceChangeListener prefListener = new IndicatorPreferenceListener(this);
    public KeyboardPagerAdapter adapter;

    /**
     * This accessor and the four after it add no logic. They forward to a private member so that
     * objects holding a KeyboardContainer, such as the observer and listeners built with this, can
     * reach it.
     */
    public static ProgressListener accessCallback(KeyboardContainer container) {
        return container.callback;
    }

    public static KeyboardPagerAdapter accessAdapter(KeyboardContainer container) {
        return container.adapter;
    }

    /**
     * enableRestriction is passed unchanged into the ValueFlag sent to the listener.
     */
    public static void accessNotifyKeyboardSelected(KeyboardContainer container, KeyboardSelectorItem item, boolean enableRestriction) {
        container.notifyKeyboardSelected(item, enableRestriction);
    }

    public static void accessLogChildren(KeyboardContainer container, String method) {
        container.logChildren(method);
    }

    public static void accessRefreshPageStates(KeyboardContainer container) {
        container.refreshPageStates();
    }

    public KeyboardContainer(Context context) {
        super(context);
        adapter = new KeyboardPagerAdapter(context);
    }

    /**
     * ViewPager only offers (Context) and (Context, AttributeSet) constructors, so defStyle cannot
     * be forwarded and goes unused.
     */
    public KeyboardContainer(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs);
        adapter = new KeyboardPagerAdapter(context);
    }

    public KeyboardContainer(Context context, AttributeSet attrs)
    {
        // Delegates to the three-argument constructor, which creates the adapter, so this path
        // also ends with a non-null adapter.
        this(context, attrs, R.attr.keyboardViewStyle);
    }

    /**
     * Writes the current child views to the verbose log under a tag built at runtime. The message
     * text names the calling step and the child count. It returns before any formatting when the
     * tag is not loggable at level 2.
     */
    private void logChildren(String method)
    {
        // decode the log tag
        short key = (short) (Entropy.getIdentityHash() ^ 0x764d);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            int cp = reader.next();
            CharCodec codec = CharCodec.of(cp);
            int value = codec.decode(cp);
            short[] keys = KeyTable.KEYS;
            // Each code point is decoded by its CharCodec and reduced by a KeyTable entry, chosen
            // cyclically by index modulo the table length, XORed with key plus the index. The
            // result is then re-encoded. The other string-building loops in this class follow the
            // same pattern with different key arithmetic.
            codes[count] = codec.encode(value - (keys[count % keys.length] ^ (key + count)));
            count++;
        }
        String tag = new String(codes, 0, count);
        if (!Logger.isLoggable(tag, 2)) {
            return;
        }
        Logger.v(tag, String.format(StringCipher.decode("", (short) (SeedRandom.getSeed() ^ 0xffff892d)), method, getChildCount()));
        // The index is logged as i + 1, so children are numbered from one in the output while
        // getChildAt still uses zero-based positions.
        for (int i = 0; i < getChildCount(); i++)
            Logger.v(tag, String.format(TextCipher.decode("", (short) (SeedProvider.getSeed() ^ 0x59af)), method, i + 1, getChildAt(i)));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Decides indicator visibility from a mode string stored under a runtime-built key, with
     * defaultMode used when the key is absent. For typing inputs, the first compared mode shows
     * the indicator, autoMode defers to isPrefEnabled, and any other mode leaves visibility as it
     * was. For non-typing inputs, autoMode hides the indicator and every other mode shows it.
     */
    public void updateVisibility(SharedPreferences prefs)
    {
        // The typing check runs before the null test on indicatorView, so LatinIME.getInstance()
        // is consulted on every call even when there is no indicator to update.
        boolean isTyping = isTypingInput(LatinIME.getInstance().getCurrentInputEditorInfo());

        if (indicatorView != null) {
            String defaultMode = ZipUtils.decodeSimple("", (short) (RandomSource.seedInt() ^ 0x274e), (short) (RandomSource.seedInt() ^ 0x6e39));
            // decode the preference key
            short key = (short) (Entropy.getIdentityHash() ^ 0x29de);
            short offset = (short) (Entropy.getIdentityHash() ^ 0x861);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext()) {
                int cp = reader.next();
                CharCodec codec = CharCodec.of(cp);
                int value = codec.decode(cp);
                // Here each character is shifted down by key plus its index and then by the fixed
                // offset, instead of using the KeyTable.
                codes[count] = codec.encode(value - (key + count) - offset);
                count++;
            }
            String modeKey = new String(codes, 0, count);
            String autoMode = CryptoUtil.decryptString("", (short) (Entropy.getIdentityHash() ^ 0x77e0));
            if (isTyping) {
                // The mode is read only in the typing branch. The non-typing branch performs its
                // own read with the same key and default.
                String mode = prefs.getString(modeKey, defaultMode);
                // decode the mode that always shows the indicator
                short key1 = (short) (RandomSource.seedInt() ^ 0x200a);
                int[] codes1 = new int["".length()];
                CodePointReader reader1 = new CodePointReader("");
                int count1 = 0;
                while (reader1.hasNext()) {
                    int cp = reader1.next();
                    CharCodec codec = CharCodec.of(cp);
                    int value = codec.decode(cp);
                    codes1[count1] = codec.encode(key1 + key1 + key1 + count1 + value);
                    count1++;
                }
                if (mode.equals(new String(codes1, 0, count1))) {
                    indicatorView.setVisibility(VISIBLE);
                } else if (mode.equals(autoMode) && isPrefEnabled(prefs)) {
                    indicatorView.setVisibility(VISIBLE);
                } else if (mode.equals(autoMode) && !isPrefEnabled(prefs)) {
                    indicatorView.setVisibility(GONE);
                }
            } else if (prefs.getString(modeKey, defaultMode).equals(autoMode) && !isTyping) {
                indicatorView.setVisibility(GONE);
            } else {
                indicatorView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Binds the indicator and adapter and must run before startInput can place pages. The order
     * matters: listener registration, visibility update, indicator setup, adapter binding,
     * observer registration, reload, then the page-change listener.
     */
    public void attachIndicator(TabStrip indicator)
    {
        // Marks that a page selection is owed, so the next startInput that reaches the switchable
        // branch re-selects page 0 even when the page checks would not require it.
        pendingSelect = true;
        String tag = HashUtils2.decodeRange("", (short) (SeedGenerator.getCachedSeed() ^ 0xffffdada), (short) (SeedGenerator.getCachedSeed() ^ 0xffff8132));
        short key = (short) (SeedProvider.getSeed() ^ 0x527c);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            int cp = reader.next();
            CharCodec codec = CharCodec.of(cp);
            codes[count] = codec.encode(codec.decode(cp) - (key ^ count));
            count++;
        }
        Logger.d(tag, new String(codes, 0, count));

        this.indicatorView = indicator;
        // Registered before the first visibility refresh, so preference edits made from this point
        // on reach prefListener.
        registerPrefListener();

        // initial refresh
        updateVisibility(PrefUtil.getPreferences(LatinIME.getInstance().getApplicationContext()));

        // The indicator receives the pager and adapter before setAdapter, so it is already
        // configured when the pager starts creating pages.
        indicator.setup(this, adapter);
        setAdapter(adapter);
        // Registering the observer before reload means any change notification that reload raises
        // is delivered to it.
        adapter.registerDataSetObserver(dataObserver);
        adapter.reload();

        // setOnPageChangeListener keeps a single listener and replaces any one set earlier, so
        // calling attachIndicator again swaps in a new PagerPageChangeListener rather than adding
        // one.
        setOnPageChangeListener(new PagerPageChangeListener(this, indicator));
        short key1 = (short) (RandomSource.seedInt() ^ 0x49be);
        short step = (short) (RandomSource.seedInt() ^ 0x69bf);
        int[] codes1 = new int["".length()];
        CodePointReader reader1 = new CodePointReader("");
        int count1 = 0;
        while (reader1.hasNext()) {
            int cp = reader1.next();
            CharCodec codec = CharCodec.of(cp);
            int value = codec.decode(cp);
            short[] keys = KeyTable.KEYS;
            codes1[count1] = codec.encode((keys[count1 % keys.length] ^ (key1 + key1 + count1 * step)) + value);
            count1++;
        }
        Logger.d(tag, new String(codes1, 0, count1));
    }

    /**
     * Marks the adapter's view at the current position as the active page. PageView children get
     * activate or deactivate, and LifecycleListener children get onStart or onStop. PageView is
     * tested first, so a child that is both types only gets activate or deactivate. Children of
     * neither type are skipped.
     */
    private void refreshPageStates() {
        View v = adapter.viewAt(getCurrentItem());
        for(int i=0;i<getChildCount();i++){
            View k = getChildAt(i);
            if(k instanceof PageView){
                PageView page = (PageView)k;
                if(page.equals(v)){
                    page.activate();
                } else {
                    page.deactivate();
                }
            } else if (k instanceof LifecycleListener) {
                if (k.equals(v)) {
                    ((LifecycleListener) k).onStart();
                } else {
                    ((LifecycleListener) k).onStop();
                }
            }
        }
    }

    /**
     * Caps the pager's height at the tallest child. Children are not measured before the loop, so
     * the heights come from the previous measure pass. For example, children at 300 and 420 pixels
     * give an AT_MOST spec of 420.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxchild = 0;
        // obtain the max measured height of the children
        for(int i = 0; i < getChildCount(); i++){
            // On the first pass every child still reports a measured height of 0, which is what
            // triggers the fallback below.
            int h = getChildAt(i).getMeasuredHeight();
            if(h>maxchild)
                maxchild = h;
        }
        short key = (short) (Entropy.getIdentityHash() ^ 0x4cd6);
        short step = (short) (Entropy.getIdentityHash() ^ 0x1366);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            int cp = reader.next();
            CharCodec codec = CharCodec.of(cp);
            codes[count] = codec.encode(codec.decode(cp) - (count * step ^ key));
            count++;
        }
        String tag = new String(codes, 0, count);
        // with no measured children fall back to the configured keyboard height
        if(maxchild == 0) {
            // The fallback is the keyboard height computed from the current settings values, so
            // the first layout already has a bounded height.
            maxchild = ResourceUtils.getKeyboardHeight(getResources(), KeyboardSettings.getInstance().getSettingsValues());
            short key1 = (short) (Entropy.getIdentityHash() ^ 0x23ba);
            short offset1 = (short) (Entropy.getIdentityHash() ^ 0x36d);
            int[] codes1 = new int["".length()];
            CodePointReader reader1 = new CodePointReader("");
            int count1 = 0;
            while (reader1.hasNext()) {
                int cp = reader1.next();
                CharCodec codec = CharCodec.of(cp);
                codes1[count1] = codec.encode(codec.decode(cp) - (key1 + count1) - offset1);
                count1++;
            }
            Logger.v(tag,String.format(new String(codes1, 0, count1),maxchild));
        }
        // The incoming heightMeasureSpec from the parent is discarded and replaced, so the
        // parent's height constraint does not limit the pager.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxchild, MeasureSpec.AT_MOST);
        Logger.v(tag,String.format(CryptoUtil.decryptString("", (short) (SeedCounter.getSeed() ^ 0x3012)),maxchild,heightMeasureSpec));
        //set the measure of the ViewPager
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    /**
     * startInput casts this result to PageView, so the view at the current position must be a
     * PageView whenever those checks run.
     */
    public View getCurrentPageView() {
        return adapter.viewAt(getCurrentItem());
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public void setCallback(ProgressListener callback) {
        this.callback = callback;
    }

    /**
     * Runs on each new input field. It logs, refreshes the adapter for the editor, relabels page 0
     * from the device name, and resolves the active keyboard from the geometry and the current one
     * from the pager position. It then reports, returns, or moves the pager according to the
     * restriction flag and the stored boolean preferences read below.
     */
    public void startInput(KeyboardGeometry geometry, ValueFlag restricted, EditorInfo info) {
        short key = (short) (SeedCounter.getSeed() ^ 0x1fcb);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            int cp = reader.next();
            CharCodec codec = CharCodec.of(cp);
            int value = codec.decode(cp);
            codes[count] = codec.encode(key + key + key + count + value);
            count++;
        }
        // Children are logged before the adapter is updated, so the log shows the page views as
        // they were before this input started.
        logChildren(new String(codes, 0, count));

        short key1 = (short) (SeedRandom.getSeed() ^ 0xffffa544);
        int[] codes1 = new int["".length()];
        CodePointReader reader1 = new CodePointReader("");
        int count1 = 0;
        while (reader1.hasNext()) {
            int cp = reader1.next();
            CharCodec codec = CharCodec.of(cp);
            int value = codec.decode(cp);
            codes1[count1] = codec.encode(value - (key1 + key1 + count1));
            count1++;
        }
        String message = String.format(new String(codes1, 0, count1), geometry, restricted, info);

        short key2 = (short) (SeedGenerator.getCachedSeed() ^ 0xffffb54e);
        int[] codes2 = new int["".length()];
        CodePointReader reader2 = new CodePointReader("");
        int count2 = 0;
        while (reader2.hasNext()) {
            int cp = reader2.next();
            CharCodec codec = CharCodec.of(cp);
            int value = codec.decode(cp);
            codes2[count2] = codec.encode(value - (key2 + key2 + key2 + count2));
            count2++;
        }
        String tag = new String(codes2, 0, count2);
        Logger.d(tag, message);

        // Runs before any position or id lookups below, so positionOfId, idAt and positionOfName
        // see the editor-specific state.
        adapter.updateForEditor(info);

        String idtoString = KeyboardPagerAdapter.idToString(0);
        KeyboardPagerAdapter.keyboardByName(getContext(), idtoString);

        // Requires geometry.keyboard.device to be non-null, or the call throws before any page is
        // selected.
        String devname=geometry.keyboard.device.getName();

        if (!TextUtils.isEmpty(devname)) {
            // Keeps at most the first two characters, uppercased. For example, "abcd" becomes "AB"
            // and "x" becomes "X". Page 0 is relabelled only when the result differs from its
            // current label.
            String displayDeviceName = (devname.length() > 2 ? devname.substring(0,2) : devname).toUpperCase();
            if (!displayDeviceName.equals(adapter.getLabel(0)))
                adapter.setLabel(0,displayDeviceName);
        }

        int activeId = geometry.keyboard.elementId;
        String active = KeyboardPagerAdapter.idToString(activeId);
        // The current keyboard is taken from the id of the page the pager is on now, not from the
        // geometry.
        String current = KeyboardPagerAdapter.idToString(adapter.idAt(getCurrentItem()));
        KeyboardSelectorItem activeItem = KeyboardPagerAdapter.keyboardByName(getContext(), active);
        KeyboardSelectorItem currentItem2 = KeyboardPagerAdapter.keyboardByName(getContext(), current);
        short key3 = (short) (Entropy.getIdentityHash() ^ 0x1b2e);
        int[] codes3 = new int["".length()];
        CodePointReader reader3 = new CodePointReader("");
        int count3 = 0;
        while (reader3.hasNext()) {
            int cp = reader3.next();
            CharCodec codec = CharCodec.of(cp);
            int value = codec.decode(cp);
            short[] keys = KeyTable.KEYS;
            codes3[count3] = codec.encode(value - (keys[count3 % keys.length] ^ (key3 + count3)));
            count3++;
        }
        Logger.d(tag,String.format(new String(codes3, 0, count3),(activeItem != null) ? activeItem.getDescription(getContext()) : active,(currentItem2 != null) ? currentItem2.getDescription(getContext()) : current));

        // If the geometry's keyboard is not known to the adapter, the keyboard on the current page
        // is reported with restriction off. The method then returns without moving the pager.
        if (activeItem == null) {
            Logger.d(tag,String.format(StringCipher.decode("", (short) (SeedProvider.getSeed() ^ 0x557)),active, currentItem2));
            if (currentItem2 != null)
                notifyKeyboardSelected(currentItem2, false);
            return;
        }

        logSelectedKeyboard(activeId);
        // With restriction enabled, the active keyboard is only logged and the pager stays on its
        // current page.
        if (restricted.isEnabled()) {
            return;
        }

        // An active keyboard that has no page in the adapter falls back to position 0.
        int currentItem = adapter.positionOfId(activeItem.getKeyboardId());
        if (currentItem == -1)
            currentItem = 0;

        SharedPreferences preferences = PrefUtil.getPreferences(LatinIME.getInstance().getApplicationContext());
        short key4 = (short) (SeedRandom.getSeed() ^ 0xffffade8);
        int[] codes4 = new int["".length()];
        CodePointReader reader4 = new CodePointReader("");
        int count4 = 0;
        while (reader4.hasNext()) {
            int cp = reader4.next();
            CharCodec codec = CharCodec.of(cp);
            codes4[count4] = codec.encode((key4 ^ count4) + codec.decode(cp));
            count4++;
        }
        String preName = new String(codes4, 0, count4);
        boolean secondDisableFlag = preferences.getBoolean(preName,false);

        SharedPreferences preferences1 = PrefUtil.getPreferences(LatinIME.getInstance().getApplicationContext());
        String pre2Name = CharCipher.decodePair("", (short) (SeedRandom.getSeed() ^ 0xffffd489), (short) (SeedRandom.getSeed() ^ 0xffffcd2c));
        boolean firstDisableEnabled = preferences1.getBoolean(pre2Name,false);
        String loginName = StringCipher.decodeXor("", (short) (SeedGenerator.getCachedSeed() ^ 0xffff9403));
        // firstDisableFlag holds only when both the pre2Name flag and the loginName flag are true.
        boolean firstDisableFlag = firstDisableEnabled && PrefUtil.getPreferences(LatinIME.getInstance().getApplicationContext()).getBoolean(loginName,false);

        // loginCompletedFlag pairs a separate stored flag with the same loginName flag. It is read
        // but never cleared here.
        boolean loginCompletedFlag = PrefUtil.getPreferences(LatinIME.getInstance().getApplicationContext()).getBoolean(CryptoUtil.decryptKeyed("", (short) (SeedProvider.getSeed() ^ 0x66d4)),false) && PrefUtil.getPreferences(LatinIME.getInstance().getApplicationContext()).getBoolean(loginName,false);

        SharedPreferences preferences2 = PrefUtil.getPreferences(LatinIME.getInstance().getApplicationContext());
        short key5 = (short) (NoiseSource.getSeed() ^ 0xffffaa6b);
        short offset5 = (short) (NoiseSource.getSeed() ^ 0xffffbccf);
        int[] codes5 = new int["".length()];
        CodePointReader reader5 = new CodePointReader("");
        int count5 = 0;
        while (reader5.hasNext()) {
            int cp = reader5.next();
            CharCodec codec = CharCodec.of(cp);
            int value = codec.decode(cp) - (key5 + count5);
            codes5[count5] = codec.encode(value + offset5);
            count5++;
        }
        String oneTimeName = new String(codes5, 0, count5);
        boolean disableOneTimeFlag = preferences2.getBoolean(oneTimeName,false) && PrefUtil.getPreferences(LatinIME.getInstance().getApplicationContext()).getBoolean(loginName,false);

        // These flags are one-shot: they are cleared with commit, which writes synchronously,
        // right after being read. The decisions below still use the values captured in the locals,
        // so the current call acts on them once and later calls see false. loginName is cleared by
        // both the first and the one-time branches.
        if (firstDisableFlag)
        {
            PrefUtil.getPreferences(LatinIME.getInstance().getApplicationContext()).edit().putBoolean(pre2Name, false).commit();
            PrefUtil.getPreferences(LatinIME.getInstance().getApplicationContext()).edit().putBoolean(loginName, false).commit();
        }
        if (secondDisableFlag)
        {
            PrefUtil.getPreferences(LatinIME.getInstance().getApplicationContext()).edit().putBoolean(preName, false).commit();
        }
        if (disableOneTimeFlag)
        {
            PrefUtil.getPreferences(LatinIME.getInstance().getApplicationContext()).edit().putBoolean(oneTimeName, false).commit();
            PrefUtil.getPreferences(LatinIME.getInstance().getApplicationContext()).edit().putBoolean(loginName, false).commit();
        }

        String privateImeOptions = info.privateImeOptions;
        String uap = HashUtils2.decodeRolling("", (short) (SeedGenerator.getCachedSeed() ^ 0xffff8b9d), (short) (SeedGenerator.getCachedSeed() ^ 0xffffc3c8));
        // forceSelect is only ever set here and cleared in the re-selection branch. It is not
        // reset when privateImeOptions differs.
        if (privateImeOptions != null && privateImeOptions.equals(uap)) {
            forceSelect = true;
        }

        SharedPreferences preferences3 = PrefUtil.getPreferences(LatinIME.getInstance().getApplicationContext());
        String resetName = ZipUtils.decodePair("", (short) (SeedProvider.getSeed() ^ 0x6951), (short) (SeedProvider.getSeed() ^ 0x5d6c));
        boolean resetFlag = preferences3.getBoolean(resetName, false);
        // Like the flags above, resetFlag is consumed on read. A true value skips the tab lookup
        // on this call only.
        if (resetFlag) {
            PrefUtil.getPreferences(LatinIME.getInstance().getApplicationContext()).edit().putBoolean(resetName, false).commit();
        }

        // The stored tab replaces the active keyboard's position only for typing inputs when no
        // reset or disable flag and no completed login was seen.
        if (!resetFlag && isTypingInput(info) && !firstDisableFlag && !loginCompletedFlag && !secondDisableFlag) {
            String privateImeOptions1 = info.privateImeOptions;
            String keyboardName;
            if (privateImeOptions1 != null && privateImeOptions1.equals(uap)) {
                KeyboardSettings.getInstance();
                if (KeyboardSettings.isLanguageSwitchNeeded(PrefUtil.getPreferences(getContext().getApplicationContext()))) {
                    // When a language switch is needed and the active keyboard id is 1 or 2, the
                    // method returns without moving the pager.
                    if (activeId == 2 || activeId == 1) {
                        return;
                    }
                    short key6 = (short) (NoiseSource.getSeed() ^ 0xffffc8a5);
                    short offset6 = (short) (NoiseSource.getSeed() ^ 0xffffa922);
                    int[] codes6 = new int["".length()];
                    CodePointReader reader6 = new CodePointReader("");
                    int count6 = 0;
                    while (reader6.hasNext()) {
                        int cp = reader6.next();
                        CharCodec codec = CharCodec.of(cp);
                        int value = codec.decode(cp);
                        codes6[count6] = codec.encode(key6 + count6 + value + offset6);
                        count6++;
                    }
                    keyboardName = new String(codes6, 0, count6);
                } else {
                    KeyboardSettings.getInstance();
                    keyboardName = KeyboardSettings.getSelectedTab(PrefUtil.getPreferences(getContext().getApplicationContext()),
                            getContext().getApplicationContext().getResources());
                }
            } else {
                KeyboardSettings.getInstance();
                keyboardName = KeyboardSettings.getSelectedTab(PrefUtil.getPreferences(getContext().getApplicationContext()),
                        getContext().getApplicationContext().getResources());
            }
            // The tab name is first mapped to a localized label because the adapter looks pages up
            // by label. A missing label falls back to position 0.
            currentItem = adapter.positionOfName(labelForKeyboard(keyboardName));
            if (currentItem == -1) {
                Logger.d(tag, CryptoUtil.decryptMasked("", (short) (MersenneTwister.nextInt() ^ 0xffffc1ff)));
                currentItem = 0;
            }
        }

        Logger.d(tag,String.format(ZipUtils.decodeShifted("", (short) (RandomSource.seedInt() ^ 0x652a), (short) (RandomSource.seedInt() ^ 0x44e3)), getCurrentItem(), currentItem));

        // The switchable branch runs only when the adapter allows the move and none of the four
        // preference flags blocked it. Otherwise the else-branch moves straight to the target
        // position.
        if (adapter.canSwitch(currentItem, activeItem.getKeyboardId()) && !firstDisableFlag && !loginCompletedFlag && !disableOneTimeFlag && !secondDisableFlag) {
            KeyboardSettings.getInstance();
            if (KeyboardSettings.isSecondaryFlagEnabled(PrefUtil.getPreferences(getContext().getApplicationContext()))) {
                KeyboardSettings.getInstance();
                if (!KeyboardSettings.isLanguageSwitchNeeded(PrefUtil.getPreferences(getContext().getApplicationContext()))) {
                    // Going through page 1 makes setCurrentItem(0) a real position change, so the
                    // pager dispatches page selection for 0 even when 0 was already showing. Page
                    // 1 is then refreshed and the method returns.
                    this.setCurrentItem(1, false);
                    this.setCurrentItem(0, false);
                    adapter.refreshPage(1);
                    return;
                }
            }
            // A re-selection is owed if page 0 does not hold id 0, if the current position differs
            // from idAt of the target, if the current page has no keyboard, or if its keyboard's
            // elementId is above 4. The casts throw if the current page is not a PageView.
            if (adapter.idAt(0) != 0 || getCurrentItem() != adapter.idAt(currentItem) || ((PageView)getCurrentPageView()).getKeyboard() == null
                    || ((PageView)getCurrentPageView()).getKeyboard() != null && ((PageView)getCurrentPageView()).getKeyboard().getKeyboardInfo().elementId > 4)
                pendingSelect = true;

            if (pendingSelect || forceSelect) {
                pendingSelect = false;
                forceSelect = false;
                // forceCurrentItem writes 1 into a ViewPager field by reflection, or falls back to
                // setCurrentItem(1, false). Both flags are cleared first, so the re-selection
                // happens once per request.
                forceCurrentItem(1);
                this.setCurrentItem(0, false);
            }
        } else {
            // A target page whose id is 5 and that is not the first page is approached from the
            // previous page. For example, a target of 3 with idAt(3) == 5 moves to 2 and then to
            // 3.
            if (currentItem > 0 && (adapter.idAt(currentItem) == 5)) {
                this.setCurrentItem(currentItem - 1, false);
            }
            this.setCurrentItem(currentItem, false);
        }
    }

    /**
     * Writes item straight into a private ViewPager field. Field.set does not trigger layout,
     * scrolling or page listeners. Any failure from the lookup, setAccessible or set is caught,
     * and setCurrentItem(item, false) is used instead.
     */
    private void forceCurrentItem( int item)
    {
        short key = (short) (SeedProvider.getSeed() ^ 0x30e6);
        short offset = (short) (SeedProvider.getSeed() ^ 0x1dbe);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            int cp = reader.next();
            CharCodec codec = CharCodec.of(cp);
            int value = codec.decode(cp);
            codes[count] = codec.encode(key + count + value - offset);
            count++;
        }
        String fieldName = new String(codes, 0, count);
        // set a private ViewPager field by reflection, falling back to setCurrentItem
        try {
            Field f = ViewPager.class.getDeclaredField(fieldName);
            f.setAccessible(true);
            f.set(this, item);
        } catch (Exception e) {
            setCurrentItem(item,false);
        }
    }

    /**
     * Maps a tab name to its localized selector label. It tests the hashCode first and confirms
     * with equals, because different strings can share a hash. Indexes 0 to 4 pick resource
     * strings, and anything unmatched returns a runtime-built default. selected must be non-null,
     * since hashCode is called on it.
     */
    private String labelForKeyboard(String selected)
    {
        int hashCode = selected.hashCode();
        int index;
        if (hashCode == 48) {
            if (selected.equals(CharCipher.decode("", (short) (MersenneTwister.nextInt() ^ 0xffff9d8a)))) {
                index = 1;
            } else {
                index = -1;
            }
        } else if (hashCode == 53) {
            short key = (short) (SeedProvider.getSeed() ^ 0x3883);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext()) {
                int cp = reader.next();
                CharCodec codec = CharCodec.of(cp);
                int value = codec.decode(cp);
                codes[count] = codec.encode(key + key + key + count + value);
                count++;
            }
            if (selected.equals(new String(codes, 0, count))) {
                index = 2;
            } else {
                index = -1;
            }
        } else if (hashCode == 57) {
            short key = (short) (SeedProvider.getSeed() ^ 0xfc0);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext()) {
                int cp = reader.next();
                CharCodec codec = CharCodec.of(cp);
                int value = codec.decode(cp);
                codes[count] = codec.encode(key + count + value);
                count++;
            }
            if (selected.equals(new String(codes, 0, count))) {
                index = 0;
            } else {
                index = -1;
            }
        } else if (hashCode == 48625) {
            short key = (short) (NoiseSource.getSeed() ^ 0xffffb87a);
            short offset = (short) (NoiseSource.getSeed() ^ 0xffffac7d);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext()) {
                int cp = reader.next();
                CharCodec codec = CharCodec.of(cp);
                int value = codec.decode(cp);
                codes[count] = codec.encode(value - (key + count) - offset);
                count++;
            }
            if (selected.equals(new String(codes, 0, count))) {
                index = 3;
            } else {
                index = -1;
            }
        } else if (hashCode == 48627) {
            short key = (short) (MersenneTwister.nextInt() ^ 0xffffc161);
            short step = (short) (MersenneTwister.nextInt() ^ 0xffffe194);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext()) {
                int cp = reader.next();
                CharCodec codec = CharCodec.of(cp);
                codes[count] = codec.encode(codec.decode(cp) - (count * step ^ key));
                count++;
            }
            if (selected.equals(new String(codes, 0, count))) {
                index = 4;
            } else {
                index = -1;
            }
        } else {
            index = -1;
        }

        // Each index from the matching block selects one selector string resource. Unmatched
        // names, index -1, take the default branch.
        switch (index) {
            case 0:
                return (String) getResources().getText(R.string.keyboard_selector_numeric);
            case 1:
                return (String) getResources().getText(R.string.keyboard_selector_alpha);
            case 2:
                return (String) getResources().getText(R.string.keyboard_selector_symbols);
            case 3:
                return (String) getResources().getText(R.string.keyboard_selector_scanner);
            case 4:
                return (String) getResources().getText(R.string.keyboard_selector_microphone);
            default: {
                short key = (short) (MersenneTwister.nextInt() ^ 0xffffd6ce);
                int[] codes = new int["".length()];
                CodePointReader reader = new CodePointReader("");
                int count = 0;
                while (reader.hasNext()) {
                    int cp = reader.next();
                    CharCodec codec = CharCodec.of(cp);
                    int value = codec.decode(cp);
                    codes[count] = codec.encode(value - (key + key + key + count));
                    count++;
                }
                return new String(codes, 0, count);
            }
        }
    }

    /**
     * Treats every classification as typing except the values 4 through 8. Any other value,
     * including ones not listed, returns true.
     */
    public static boolean isTypingInput(EditorInfo editorInfo)
    {
        switch (InputTypeClassifier.classify(editorInfo))
        {
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                return false;
        }

        return true;
    }

    /**
     * Logs the keyboard for an id, using the selector item's description when the adapter knows
     * the id and the raw id string otherwise.
     */
    private void logSelectedKeyboard(int selected)
    {
        String text = KeyboardPagerAdapter.idToString(selected);
        KeyboardSelectorItem selectItem = KeyboardPagerAdapter.keyboardByName(getContext(), text);
        String displayKeyboardName = String.format(StringCipher.decodeXor("", (short) (MersenneTwister.nextInt() ^ 0xffffa485)),(selectItem != null) ? selectItem.getDescription(getContext()) : text);
        Logger.d(CryptoUtil.decryptKeyed("", (short) (Entropy.getIdentityHash() ^ 0x7932)), displayKeyboardName);
    }

    /**
     * Logs the selection, then forwards every keyboard id except 100 to the listener as a
     * ValueFlag carrying enableRestriction. Id 100 is only logged and never reaches the listener.
     */
    private void notifyKeyboardSelected(KeyboardSelectorItem item, boolean enableRestriction)
    {
        String text = KeyboardPagerAdapter.idToString(item.getKeyboardId());
        KeyboardSelectorItem selectItem = KeyboardPagerAdapter.keyboardByName(getContext(), text);
        String displayKeyboardName = String.format(HashUtils2.decodeMixed("", (short) (SeedProvider.getSeed() ^ 0x6862), (short) (SeedProvider.getSeed() ^ 0x7bc6)),(selectItem != null) ? selectItem.getDescription(getContext()) : text);
        short key = (short) (SeedProvider.getSeed() ^ 0x7c08);
        short step = (short) (SeedProvider.getSeed() ^ 0x4d0d);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            int cp = reader.next();
            CharCodec codec = CharCodec.of(cp);
            int value = codec.decode(cp);
            codes[count] = codec.encode((count * step ^ key) + value);
            count++;
        }
        Logger.d(new String(codes, 0, count), displayKeyboardName);
        if (item.getKeyboardId() != 100) {
            ResultListener resultListener = listener;
            if (resultListener != null)
                resultListener.onResult(new ValueFlag(item.getKeyboardId(), enableRestriction));
        }
        else
            logSelectedKeyboard(item.getKeyboardId());

    }

    /**
     * Uses the LatinIME instance as the context for the preferences. attachIndicator calls this
     * before its first visibility refresh.
     */
    public void registerPrefListener() {
        PrefUtil.getPreferences(LatinIME.getInstance()).registerOnSharedPreferenceChangeListener(prefListener);
    }

    /**
     * Reads an on/off preference under a runtime-built key, defaulting to true when the key is
     * absent. updateVisibility consults it only in autoMode for typing inputs.
     */
    private boolean isPrefEnabled(SharedPreferences prefs)
    {
        short key = (short) (SeedProvider.getSeed() ^ 0x1204);
        short step = (short) (SeedProvider.getSeed() ^ 0x621);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            int cp = reader.next();
            CharCodec codec = CharCodec.of(cp);
            int value = codec.decode(cp);
            short[] keys = KeyTable.KEYS;
            codes[count] = codec.encode(value - (keys[count % keys.length] ^ (count * step + key)));
            count++;
        }
        return prefs.getBoolean(new String(codes, 0, count), true);
    }

}
