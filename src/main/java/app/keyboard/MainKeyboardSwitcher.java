/*
 * Holds one shared switcher that connects the LatinIME service to its keyboard views and decides
 * which keyboard layout or panel is on screen. `attach` stores the service, gets the settings and
 * action handler, and registers a preference listener. `createInputView` inflates a fresh view
 * tree under a themed context and wires up the main page view. `onStartInputView` builds a
 * `KeyboardSet` for the current editor. After that, each listener callback picks a geometry by
 * index and passes it to `switchKeyboardState`. That method lays out the frames, tells the action
 * handler which layout group is showing, and then either runs a swipe action or applies the
 * geometry to the view. Fields such as `keyboardSet`, `mainKeyboardView` and `themedContext` are
 * shared and are often used without null checks, so `attach`, `createInputView` and
 * `onStartInputView` must run before the switching methods.
 */
package app.keyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;

import com.android.inputmethod.latin.LatinIME;
import androidx.lifecycle.runtime2.R;

/**
 * Implements the `KeyboardListener2` callbacks; most of them only choose a geometry index in
 * `keyboardSet` and switch to it.
 */
public final class MainKeyboardSwitcher implements KeyboardListener2 {

    /**
     * Set once in the static block before `INSTANCE` is built, and used as the tag by every
     * `Logger3` call that passes `logTag`.
     */
    public static String logTag = "";

    /**
     * Created in the static block after `logTag`, so the tag is ready before any instance method
     * can log.
     */
    public static final MainKeyboardSwitcher INSTANCE;

    static {
        // The key comes from `zo.Qd()` XOR a constant; character number `count` is shifted by `key
        // ^ count`.
        short key = (short) (zo.Qd() ^ 0xffff9651);
        int[] codes = new int["".length()];
        fB reader = new fB("");
        int count = 0;
        // Reads codes until the reader runs out. Each code is mapped through its `Tz` codec,
        // reduced by the per-index key, and mapped back into a character code.
        while (reader.Cpd()) {
            int code = reader.Dpd();
            Tz codec = Tz.Kd(code);
            codes[count] = codec.Gk(codec.Wk(code) - (key ^ count));
            count++;
        }
        logTag = new String(codes, 0, count);
        INSTANCE = new MainKeyboardSwitcher();
    }

    /**
     * Null until `attach` runs, and most methods that touch the service use it.
     */
    public LatinIME latinIme;

    /**
     * Rebuilt on each `onStartInputView`. It stays null before the first one, which
     * `getKeyboardSetType` (-1) and `refreshKeyboard` check for.
     */
    public KeyboardSet keyboardSet;

    /**
     * Root of the inflated input view; it is replaced each time `createInputView` runs.
     */
    public KeyboardLayout inputViewHolder;

    public View mainKeyboardFrame;

    public EmojiPaletteView emojiPalettesView;

    /**
     * The current page of `inputViewHolder`, set in `setUpMainKeyboardView`. When it is non-null,
     * an input view has already been created.
     */
    public PageView mainKeyboardView;

    /**
     * Re-initialised with the settings locale and the themed context at every input start.
     */
    public final LocaleResources keyboardStateTracker = new LocaleResources();
    /**
     * Comes from `ViewFactory.isSupported` at attach time, and `refreshInputView` passes it to
     * `createInputView` as the `hasHardwareAccel` flag.
     */
    public boolean landscape;
    /**
     * Both sizes are re-read from resources on each input start. `layoutMainKeyboard` reuses the
     * width for landscape framing.
     */
    public int keyboardWidth;
    public int keyboardHeight;
    /**
     * `currentTheme` and `themedContext` are compared and replaced together in
     * `updateThemeContext`, so they always describe the same theme.
     */
    public KeyboardTheme currentTheme;
    public Context themedContext;
    public KeyboardActionHandler keyboardActionHandler;
    public KeyboardServices currentSettings;

    /**
     * Kept in a field because `SharedPreferences` holds its change listeners only weakly; a
     * listener with no other reference could be collected.
     */
    public SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;

    public MainKeyboardSwitcher() {
        // The listener gets `this`, so preference changes can call back into this switcher once
        // `initialize` registers it.
        preferenceListener = new PreferenceChangeListener(this);
    }

    public static MainKeyboardSwitcher getInstance() {
        return INSTANCE;
    }

    /**
     * `updateThemeContext` runs first, so a theme or resource change is recorded and the
     * `KeyboardSet` cache is cleared even when no view exists yet. The view is only rebuilt when
     * both conditions hold.
     */
    public void refreshInputView() {
        if (updateThemeContext(latinIme, KeyboardTheme.currentTheme(latinIme))
                && mainKeyboardView != null) {

            latinIme.setInputView(createInputView(landscape));
        }
    }

    /**
     * Resets the theme context without clearing the `KeyboardSet` cache. If `createTextView`
     * fails, the view it passes on is null.
     */
    public void showTextView(final String text) {
        setThemeContext(latinIme, KeyboardTheme.currentTheme(latinIme));

        latinIme.setInputView(createTextView(text));
    }

    /**
     * Returns false only when a wrapper exists, the theme is equal and the context's resources are
     * equal. For example, the very first call, with a null `themedContext`, always returns true.
     */
    private boolean updateThemeContext(final Context ctx, final KeyboardTheme theme) {
        if (themedContext != null && theme.equals(currentTheme) &&
                themedContext.getResources().equals(ctx.getResources())) {
            return false;
        }

        currentTheme = theme;
        themedContext = new ContextThemeWrapper(ctx, theme.styleRes);

        // Layouts built against the old themed context must be rebuilt, so the cached set is
        // cleared.
        KeyboardSet.invalidate();
        return true;
    }

    /**
     * Unlike `updateThemeContext`, this always replaces the wrapper, never clears the cache, and
     * returns true in every case.
     */
    private boolean setThemeContext(final Context ctx, final KeyboardTheme theme) {
        currentTheme = theme;
        themedContext = new ContextThemeWrapper(ctx, theme.styleRes);
        return true;
    }

    /**
     * Must run before any other instance method, because it fills `latinIme`, `currentSettings`
     * and `keyboardActionHandler`.
     */
    public static void attach(final LatinIME ime) {
        MainKeyboardSwitcher latinIMESwitcher = INSTANCE;
        latinIMESwitcher.initialize(ime);
    }

    private void initialize(final LatinIME s) {
        this.latinIme = s;
        this.currentSettings = KeyboardServices.getInstance();
        this.keyboardActionHandler = new KeyboardActionHandler(this);
        this.landscape = ViewFactory.isSupported(latinIme);
        // Registered on the service's preferences; `preferenceListener` keeps the listener
        // reachable.
        PrefUtil.getPreferences(s)
                .registerOnSharedPreferenceChangeListener(preferenceListener);

    }

    public void onStartInputView(final EditorInfo inputContext, final FeedbackSettings attr,
                                 int defaultKeyboard, int altKeyboard) {
        boolean keyboardVisibility = false;

        // Builds the `Log.d` tag used below. Each code is shifted by a cyclic entry of `dN.Qd`
        // XORed with `index * tagStep + tagKey`.
        short tagKey = (short) (zo.Qd() ^ 0xffff8712);
        short tagStep = (short) (zo.Qd() ^ 0xffffa3c3);
        int[] tagCodes = new int["".length()];
        fB tagReader = new fB("");
        int tagLength = 0;
        while (tagReader.Cpd()) {
            int code = tagReader.Dpd();
            Tz codec = Tz.Kd(code);
            short[] mask = dN.Qd;
            tagCodes[tagLength] = codec.Gk(codec.Wk(code) - (mask[tagLength % mask.length] ^ (tagLength * tagStep + tagKey)));
            tagLength++;
        }
        String combineInputType = new String(tagCodes, 0, tagLength);

        SessionBuilder builder = new SessionBuilder(themedContext, inputContext);
        Resources res = themedContext.getResources();
        keyboardWidth = ResourceUtils.getKeyboardWidth(res);
        keyboardHeight = ResourceUtils.getKeyboardHeight(res, attr);
        // Builds the prefix for the width log line, shifting each code by `widthKey + index`.
        short widthKey = (short) (nX.Qd() ^ 0xfffffca9);
        int[] widthCodes = new int["".length()];
        fB widthReader = new fB("");
        int widthLength = 0;
        while (widthReader.Cpd()) {
            int code = widthReader.Dpd();
            Tz codec = Tz.Kd(code);
            widthCodes[widthLength] = codec.Gk(codec.Wk(code) - (widthKey + widthLength));
            widthLength++;
        }
        Logger3.log(logTag,
                new StringBuilder().append(new String(widthCodes, 0, widthLength)).append(keyboardWidth).toString());
        Logger3.log(logTag,
                new StringBuilder().append(IwM.qd("", (short) (nX.Qd() ^ 0xffffd5ab))).append(keyboardHeight).toString());
        KeyboardSettings.getInstance();
        // When this preference flag is off, the `InputMatcher` check below is skipped and `temp`
        // stays -1.
        keyboardVisibility = KeyboardSettings.isSecondaryFlagEnabled(PrefUtil.getPreferences(latinIme.getApplicationContext()));
        // The builder gets size, services, flags, fullscreen state and the override value before
        // `build`. `build` sits outside the try, so anything it throws is not caught here.
        builder.setSize(keyboardWidth, keyboardHeight);
        builder.setServices(currentSettings.getSettings());
        builder.setFlag(attr.flagValue);
        builder.setDisplay(latinIme.isFullscreenMode());
        builder.setOption(attr.optionValue);
        builder.setOverride(attr.getOverrideValue());
        keyboardSet = builder.build();

        // -1 means no geometry was chosen at start, so no layout switch happens in this method.
        int temp = -1;
        try {
            short startKey = (short) (Qs.Qd() ^ 0xffffee8b);
            short startShift = (short) (Qs.Qd() ^ 0xfffffd91);
            int[] startCodes = new int["".length()];
            fB startReader = new fB("");
            int startLength = 0;
            while (startReader.Cpd()) {
                int code = startReader.Dpd();
                Tz codec = Tz.Kd(code);
                startCodes[startLength] = codec.Gk(codec.Wk(code) - (startKey + startLength) + startShift);
                startLength++;
            }

            Log.d(combineInputType, new StringBuilder().append(new String(startCodes, 0, startLength)).append(temp).toString());
            // Gives the handler both keyboard ids before any layout is applied.
            keyboardActionHandler.setPosition(defaultKeyboard, altKeyboard);
            keyboardStateTracker.initWithContext(currentSettings.getLocale(), themedContext);
            if (keyboardVisibility) {
                String uniqueId = hwM.vd("", (short) (Fb.Qd() ^ 0xcb8), (short) (Fb.Qd() ^ 0x407f));
                // A match selects geometry index 100, the same index that `switchToShortcut` uses.
                boolean keySt = InputMatcher.matches(null, uniqueId, inputContext);
                if (keySt) {
                    temp = 100;
                }
            }

            short resultKey = (short) (mQ.Qd() ^ 0xffffedd2);
            short resultShift = (short) (mQ.Qd() ^ 0xffffde43);
            int[] resultCodes = new int["".length()];
            fB resultReader = new fB("");
            int resultLength = 0;
            while (resultReader.Cpd()) {
                int code = resultReader.Dpd();
                Tz codec = Tz.Kd(code);
                resultCodes[resultLength] = codec.Gk(codec.Wk(code) + resultKey + resultLength - resultShift);
                resultLength++;
            }

            Log.d(combineInputType, new StringBuilder().append(new String(resultCodes, 0, resultLength)).append(temp).toString());
            // The non-null `ValueFlag` passed here makes `switchKeyboardState` skip its
            // preference-based flag choice. For example, `temp` 100 gives `ValueFlag(100, false)`.
            if (temp >= 0) {
                ValueFlag state = new ValueFlag(temp, false);
                switchKeyboardState(keyboardSet.getGeometryAt(temp), state, KeyboardRole.DEFAULT);
            }

        } catch (KeyboardSetException e) {
            Logger3.logError(
                    logTag,
                    String.valueOf(new StringBuilder().append(hwM.od("", (short) (zd.Qd() ^ 0x6d10), (short) (zd.Qd() ^ 0x52a2)))
                            .append(e.detail)),
                    e.getCause());

        }
    }

    /**
     * Resets the handler only when a geometry is on screen or the emoji palette is visible.
     */
    public void onCloseKeyboard() {
        if (getCurrentKeyboard() != null || isEmojiPaletteShown())
            keyboardActionHandler.reset();
    }

    public void hideKeyboardPanel() {
        if (mainKeyboardView != null)
            mainKeyboardView.hidePanel();
    }

    /**
     * Central switch used by every layout change in this class. It lays out the frames, notifies
     * the handler by type group, may hand off to a swipe action and return early, and otherwise
     * applies the geometry and starts input on `inputViewHolder`.
     */
    private void switchKeyboardState(KeyboardGeometry geometry, ValueFlag s, final KeyboardRole role) {

        // This preference key is read twice: for the combined-field check and for
        // `enableVisibility`.
        final String combineInputType = UwM.Wd("", (short) (Fb.Qd() ^ 0x22f8));

        // All listener callbacks pass null here, so the flag is derived from the geometry's
        // keyboard type and three boolean preferences.
        if (s == null) {

            SharedPreferences preferences = PrefUtil.getPreferences(LatinIME.getInstance().getApplicationContext());
            short fieldKey = (short) (mQ.Qd() ^ 0xffffda3c);
            int[] fieldCodes = new int["".length()];
            fB fieldReader = new fB("");
            int fieldLength = 0;
            while (fieldReader.Cpd()) {
                int code = fieldReader.Dpd();
                Tz codec = Tz.Kd(code);
                fieldCodes[fieldLength] = codec.Gk(codec.Wk(code) - (fieldKey + fieldKey + fieldLength));
                fieldLength++;
            }
            final boolean combinedTextField
                    = preferences.getBoolean(new String(fieldCodes, 0, fieldLength), false)
                    && PrefUtil.getPreferences(LatinIME.getInstance().getApplicationContext())
                    .getBoolean(combineInputType, false);

            SharedPreferences editTextPreferences = PrefUtil.getPreferences(LatinIME.getInstance().getApplicationContext());
            short settingKey = (short) (nX.Qd() ^ 0xffffb2ab);
            int[] settingCodes = new int["".length()];
            fB settingReader = new fB("");
            int settingLength = 0;
            while (settingReader.Cpd()) {
                int code = settingReader.Dpd();
                Tz codec = Tz.Kd(code);
                settingCodes[settingLength] = codec.Gk(codec.Wk(code) - (settingKey + settingKey + settingKey + settingLength));
                settingLength++;
            }
            final boolean combineEditTextSetting
                    = editTextPreferences.getBoolean(new String(settingCodes, 0, settingLength), false);

            // The second argument is true only when both combined-field preferences are true and
            // the edit-text preference is false. Any other mix gives the one-argument form.
            if (combinedTextField && !combineEditTextSetting) {
                s = new ValueFlag(geometry.getKeyboard().type, true);
            } else

                s = new ValueFlag(geometry.getKeyboard().type);

        }

        // Runs before any early return, so frame visibility and sizing are updated even when a
        // swipe action takes over.
        layoutMainKeyboard(KeyboardSettings.getInstance().getSettingsValues(), role);
        // Captured before `applyKeyboard`, so the old and new descriptors can be compared below.
        KeyboardGeometry geo = mainKeyboardView.getGeometry();
        // tell the action handler which group of layouts is now shown
        switch (geometry.keyboard.type) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                keyboardActionHandler.onTextLayoutShown();
                break;
            case 5:
            case 6:
                keyboardActionHandler.onSymbolLayoutShown();
                break;
            case 7:
            case 8:
            case 9:
                keyboardActionHandler.onNumberLayoutShown();
                break;
            case 101:
                keyboardActionHandler.onClipboardLayoutShown();
                break;
            // Types 100 and any other unlisted values send no group notification.
            default:
                break;
        }
        KeyboardSettings.getInstance();
        // Default preferences are set up before the visibility preference is read.
        KeyboardSettings.setupDefaultPreferences(latinIme.getApplicationContext());
        final boolean enableVisibility
                = PrefUtil.getPreferences(LatinIME.getInstance().getApplicationContext())
                .getBoolean(combineInputType, false);
        // Requires a value of 4 or less plus either the preference or text entry. For example,
        // value 5 always gives false.
        final boolean swipeGesture
                = (s.getValue() <= 4 && enableVisibility)
                || (s.getValue() <= 4 && keyboardActionHandler.isTextEntry());

        // Only keyboard type 0 can hand off here. The first true check, in the order left, text
        // entry, up, down, runs its action and returns, so the geometry is never applied to the
        // view.
        if (geometry.keyboard.type == 0
                && keyboardActionHandler.canSwipeLeft() && swipeGesture) {
            keyboardActionHandler.swipeLeft();
            return;
        } else if (geometry.keyboard.type == 0
                && keyboardActionHandler.isTextEntry() && swipeGesture) {
            keyboardActionHandler.swipeRight();
            return;
        } else if (geometry.keyboard.type == 0
                && keyboardActionHandler.canSwipeUp() && swipeGesture) {
            keyboardActionHandler.swipeUp();
            return;
        } else if (geometry.keyboard.type == 0
                && keyboardActionHandler.canSwipeDown() && swipeGesture) {
            keyboardActionHandler.swipeDown();
            return;
        }

        Logger3.logFormat(
                logTag,
                String.format(
                        awM.xd("", (short) (zF.Qd() ^ 0x570c)),
                        geometry, mainKeyboardView));

        // Applies the geometry and settings before `startInput`, so the holder starts against the
        // new layout. The mode is set afterwards.
        mainKeyboardView.applyKeyboard(geometry);
        mainKeyboardView.applySettings(KeyboardSettings.getInstance().getSettingsValues());
        inputViewHolder.setSuggestionCount(geometry.columnCount);
        inputViewHolder.startInput(geometry, s, keyboardSet.getInputInfo().editorInfo);
        mainKeyboardView.setMode(currentSettings.getMode());
        // True when nothing was shown before or the descriptor changed. This tells `refresh`
        // whether the layout itself differs.
        final boolean s2 = geo == null
                || !geometry.keyboard.descriptor.equals(geo.keyboard.descriptor);
        final boolean animated = currentSettings.checkState(true);
        mainKeyboardView.refresh(s2, 0, animated);
    }

    /**
     * Null when no view exists yet; otherwise it returns whatever geometry the view holds.
     */
    public KeyboardGeometry getCurrentKeyboard() {
        return mainKeyboardView != null ? mainKeyboardView.getGeometry() : null;
    }

    /**
     * These four methods only forward raw key and touch input to the action handler, unchanged.
     */
    public void onKeyEvent(final int x, final int y) {
        keyboardActionHandler.handleKeyEvent(x, y);
    }

    public void onPressKey(final int keyCode, final boolean flag, final int offsetX, final int offsetY) {
        keyboardActionHandler.handlePress(keyCode, flag, offsetX, offsetY);
    }

    public void onReleaseKey(final int keyCode, final boolean flag, final int offsetX, final int offsetY) {
        keyboardActionHandler.handleRelease(keyCode, flag, offsetX, offsetY);
    }

    public void onKeyRepeat(int keyCode, int repeatCount) {
        keyboardActionHandler.handleRepeat(keyCode, repeatCount);
    }

    /**
     * Installs a new callback when enabled and clears it otherwise, so a stale callback never
     * stays after the setting is turned off.
     */
    private void updateEmojiPalette(final boolean srEnabled) {
        mainKeyboardView.setPaletteCallback(srEnabled ? new PaletteCallback() : null);
    }

    /**
     * `onLayout`, `onUpdate`, `onReset`, `onDismiss` and `onCancel` use indices 0 to 4 and re-read
     * the flick setting; `onSelect` and `onShow` do not touch the palette callback.
     */
    @Override
    public void onLayout() {
        KeyboardSettings.getInstance();
        final boolean settingsGesture = KeyboardSettings.isFlickEnabled(PrefUtil.getPreferences(latinIme.getApplicationContext()),
                latinIme.getApplicationContext().getResources());
        KeyboardGeometry geometry = keyboardSet.getGeometryAt(0);
        switchKeyboardState(geometry, null, KeyboardRole.DEFAULT);
        updateEmojiPalette(settingsGesture);
    }

    @Override
    public void onUpdate() {
        KeyboardSettings.getInstance();
        final boolean settingsGesture = KeyboardSettings.isFlickEnabled(PrefUtil.getPreferences(latinIme.getApplicationContext()),
                latinIme.getApplicationContext().getResources());
        KeyboardGeometry geometry = keyboardSet.getGeometryAt(1);
        switchKeyboardState(geometry, null, KeyboardRole.DEFAULT);
        updateEmojiPalette(settingsGesture);
    }

    @Override
    public void onReset() {
        KeyboardSettings.getInstance();
        final boolean settingsGesture = KeyboardSettings.isFlickEnabled(PrefUtil.getPreferences(latinIme.getApplicationContext()),
                latinIme.getApplicationContext().getResources());
        KeyboardGeometry geometry = keyboardSet.getGeometryAt(2);
        switchKeyboardState(geometry, null, KeyboardRole.DEFAULT);
        updateEmojiPalette(settingsGesture);
    }

    @Override
    public void onDismiss() {
        KeyboardSettings.getInstance();
        final boolean settingsGesture = KeyboardSettings.isFlickEnabled(PrefUtil.getPreferences(latinIme.getApplicationContext()),
                latinIme.getApplicationContext().getResources());
        KeyboardGeometry geometry = keyboardSet.getGeometryAt(3);
        switchKeyboardState(geometry, null, KeyboardRole.DEFAULT);
        updateEmojiPalette(settingsGesture);
    }

    @Override
    public void onCancel() {
        KeyboardSettings.getInstance();
        final boolean settingsGesture = KeyboardSettings.isFlickEnabled(PrefUtil.getPreferences(latinIme.getApplicationContext()),
                latinIme.getApplicationContext().getResources());
        KeyboardGeometry geometry = keyboardSet.getGeometryAt(4);
        switchKeyboardState(geometry, null, KeyboardRole.DEFAULT);
        updateEmojiPalette(settingsGesture);
    }

    @Override
    public void onSelect() {
        KeyboardGeometry geometry = keyboardSet.getGeometryAt(5);
        switchKeyboardState(geometry, null, KeyboardRole.DEFAULT);
    }

    /**
     * 8 and 0 are Android's `View.GONE` and `View.VISIBLE`. The main view is hidden only when
     * `suppressMain` is set and the role is `HIDDEN`; callers inside this class pass `DEFAULT`.
     */
    private void layoutMainKeyboard(final FeedbackSettings attr, final KeyboardRole role) {
        final boolean suppress = shouldHideMainKeyboard(attr, role);
        final int visibility = suppress ? 8 : 0;
        mainKeyboardView.setVisibility(visibility);
        // Only in landscape with spare width beside the keyboard are the frame and palette
        // narrowed to `keyboardWidth`. Gravity 81 is Android's `BOTTOM` (80) combined with
        // `CENTER_HORIZONTAL` (1).
        if (LatinIME.getInstance().getWidthBesideKeyboard() > 0 && LatinIME.getInstance().isLandscape()) {
            final FrameLayout.LayoutParams params
                    = (FrameLayout.LayoutParams) mainKeyboardFrame.getLayoutParams();
            short key = (short) (kr.Qd() ^ 0x1983);
            int[] codes = new int["".length()];
            fB reader = new fB("");
            int count = 0;
            while (reader.Cpd()) {
                int code = reader.Dpd();
                Tz codec = Tz.Kd(code);
                codes[count] = codec.Gk(codec.Wk(code) + key + key + count);
                count++;
            }
            // Logs the frame height before and after the width change; the height itself is not
            // modified.
            Logger3.log(new String(codes, 0, count),
                    new StringBuilder().append(params.height).toString());
            params.width = keyboardWidth;
            Logger3.log(NwM.wd("", (short) (kr.Qd() ^ 0x6d35)), new StringBuilder().append(params.height).toString());
            params.gravity = 81;
            mainKeyboardFrame.setLayoutParams(params);
            final FrameLayout.LayoutParams emojiLayoutParams
                    = (FrameLayout.LayoutParams) emojiPalettesView.getLayoutParams();
            emojiLayoutParams.width = keyboardWidth;
            emojiLayoutParams.gravity = 81;
            emojiPalettesView.setLayoutParams(emojiLayoutParams);
        }
        // The emoji palette is always hidden and its pages reset, so switching layouts closes the
        // palette.
        mainKeyboardFrame.setVisibility(visibility);
        emojiPalettesView.setVisibility(8);
        emojiPalettesView.resetPages();
    }

    /**
     * Shows the emoji palette in place of the main keyboard, themed with the selector label, the
     * main view's style and the key map of geometry 0. If `keyboardSet` is null or any step
     * throws, the exception is logged and the views may be only partly changed.
     */
    @Override
    public void clearState() {
        try {

            KeyboardGeometry geometry = keyboardSet.getGeometryAt(0);

            mainKeyboardFrame.setVisibility(View.GONE);
            mainKeyboardView.setVisibility(View.GONE);
            emojiPalettesView.applyTheme(getKeyboardSelectorLabel(), mainKeyboardView.getStyle(), geometry.keyMap);
            emojiPalettesView.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            Logger3.log(logTag,
                    new StringBuilder().append(GwM.Yd("", (short) (mQ.Qd() ^ 0xffff9aef), (short) (mQ.Qd() ^ 0xffff8b18)))
                            .append(ex.getMessage()).toString());

        }
    }

    /**
     * Writes two boolean preferences as false before choosing a label, so calling it has side
     * effects. Typing fields get the scanner label or the settings-based label; other fields get
     * the numeric label.
     */
    private String getKeyboardSelectorLabel() {
        SharedPreferences.Editor editor = PrefUtil.getPreferences(LatinIME.getInstance().getApplicationContext()).edit();
        short key = (short) (Fb.Qd() ^ 0x38f7);
        short step = (short) (Fb.Qd() ^ 0x3cc5);
        int[] codes = new int["".length()];
        fB reader = new fB("");
        int count = 0;
        while (reader.Cpd()) {
            int code = reader.Dpd();
            Tz codec = Tz.Kd(code);
            short[] mask = dN.Qd;
            codes[count] = codec.Gk(codec.Wk(code) + (mask[count % mask.length] ^ (key + key + count * step)));
            count++;
        }
        // `commit` writes synchronously, so the value is stored before the label is chosen.
        editor.putBoolean(new String(codes, 0, count), false).commit();

        PrefUtil.getPreferences(LatinIME.getInstance().getApplicationContext()).edit()
                .putBoolean(GwM.Ud("", (short) (Qs.Qd() ^ 0xffffc0ac), (short) (Qs.Qd() ^ 0xffff9084)), false).commit();
        String oKey = (String) LatinIME.getInstance().getResources().getText(R.string.keyboard_selector_alpha);

        // A matching private option plus the secondary flag returns the scanner label early. Every
        // other typing field falls through to `KeyboardSettings`.
        if (KeyboardContainer.isTypingInput(LatinIME.getInstance().getCurrentInputEditorInfo())) {

            if (LatinIME.getInstance().getCurrentInputEditorInfo().privateImeOptions != null) {
                String privateImeOptions = LatinIME.getInstance().getCurrentInputEditorInfo().privateImeOptions;
                short optionKey = (short) (nX.Qd() ^ 0xffffd985);
                short optionShift = (short) (nX.Qd() ^ 0xffff8cf5);
                int[] optionCodes = new int["".length()];
                fB optionReader = new fB("");
                int optionLength = 0;
                while (optionReader.Cpd()) {
                    int code = optionReader.Dpd();
                    Tz codec = Tz.Kd(code);
                    optionCodes[optionLength] = codec.Gk(codec.Wk(code) - (optionKey + optionLength) - optionShift);
                    optionLength++;
                }
                if (privateImeOptions.equals(new String(optionCodes, 0, optionLength))) {
                    KeyboardSettings.getInstance();
                    if (KeyboardSettings.isSecondaryFlagEnabled(PrefUtil.getPreferences(LatinIME.getInstance().getApplicationContext()))) {
                        return (String) LatinIME.getInstance().getResources().getText(R.string.keyboard_selector_scanner);
                    }
                }
            }
            oKey = KeyboardSettings.getKeyboardSelectorLabel(PrefUtil.getPreferences(LatinIME.getInstance().getApplicationContext()), LatinIME.getInstance().getResources());

        } else
            oKey = (String) LatinIME.getInstance().getResources().getText(R.string.keyboard_selector_numeric);
        return oKey;
    }

    /**
     * Works as a toggle. With a set present and the palette showing, it closes the palette and
     * restores geometry 0; otherwise it tells the service whether the set is missing and shows the
     * palette.
     */
    public void refreshKeyboard() {
        boolean temp = (keyboardSet == null);
        if (!temp && isEmojiPaletteShown()) {
            latinIme.onEmojiPaletteClosed();
            onLayout();

        } else {
            latinIme.onEmojiPaletteShown(temp);
            clearState();
        }
    }

    @Override
    public void onShow() {
        // `onShow`, `switchToRecent`, `switchToShortcut` and `switchToClipboard` switch to fixed
        // indices 6, 9, 100 and 101 of the current set.
        KeyboardGeometry geometry = keyboardSet.getGeometryAt(6);
        switchKeyboardState(geometry, null, KeyboardRole.DEFAULT);
    }

    public void switchToRecent() {
        KeyboardGeometry geometry = keyboardSet.getGeometryAt(9);
        switchKeyboardState(geometry, null, KeyboardRole.DEFAULT);
    }

    public void switchToShortcut() {
        KeyboardGeometry geometry = keyboardSet.getGeometryAt(100);
        switchKeyboardState(geometry, null, KeyboardRole.DEFAULT);
    }

    public void switchToClipboard() {
        KeyboardGeometry geometry = keyboardSet.getGeometryAt(101);
        switchKeyboardState(geometry, null, KeyboardRole.DEFAULT);
    }

    @Override
    public void setSize(int w, int h) {
        keyboardActionHandler.setSizeForHandler(w, h);
    }

    @Override
    public void onHide() {
        // `onHide`, `onDetach` and `isReady` are null-safe; with no view, `isReady` answers false.
        PageView view = getMainKeyboardView();
        if (view != null)
            view.notifyHide();
    }

    @Override
    public void onDetach() {
        PageView view = getMainKeyboardView();
        if (view != null)
            view.notifyDetach();
    }

    @Override
    public boolean isReady() {
        PageView view = getMainKeyboardView();
        if (view != null) return view.isReady();
        return false;
    }

    public void onGestureEvent(GestureType type, int x, int y) {
        keyboardActionHandler.handleGesture(type, x, y);
    }

    /**
     * `View.isShown` is true only when the view and all its ancestors are visible and attached to
     * a window.
     */
    public boolean isEmojiPaletteShown() {
        return (emojiPalettesView != null) && emojiPalettesView.isShown();
    }

    /**
     * Checks the palette first; otherwise it reads `mainKeyboardView` without a null check.
     */
    public boolean canShowMainKeyboard() {
        if (isEmojiPaletteShown())
            return false;
        else
            return mainKeyboardView.isOpen();
    }

    /**
     * Returns the whole palette while it is showing; otherwise it returns the tab container inside
     * the main frame, or null before any view exists.
     */
    public View getTabViewContainer() {
        if (isEmojiPaletteShown())
            return emojiPalettesView;
        if (mainKeyboardFrame == null)
            return null;
        else
            return mainKeyboardFrame.findViewById(R.id.tab_view_container);
    }

    public PageView getMainKeyboardView() {
        return mainKeyboardView;
    }

    /**
     * Each view is reset only if it exists, so this works before `createInputView` has run.
     */
    public void resetViews() {
        if (mainKeyboardView != null) {
            mainKeyboardView.clearAll();
            mainKeyboardView.updateView();
        }
        if (emojiPalettesView != null)
            emojiPalettesView.resetPages();
    }

    /**
     * Needs `inputViewHolder` to be inflated. The field is set before `prepare` and `attachTo`, so
     * other code sees the new page straight away.
     */
    private void setUpMainKeyboardView(boolean hasHardwareAccel) {
        PageView mainKeyboardView = this.inputViewHolder.getCurrentPage();
        this.mainKeyboardView = mainKeyboardView;

        mainKeyboardView.prepare(hasHardwareAccel);
        mainKeyboardView.attachTo(latinIme);

        Logger3.logFormat(logTag,
                String.format(
                        IwM.ud("", (short) (nX.Qd() ^ 0xffffdb68)),
                        mainKeyboardView.getTag()));

    }

    /**
     * Returns null after logging when theming or view creation fails.
     */
    public View createTextView(final String text) {
        View view = null;
        try {
            setThemeContext(latinIme, KeyboardTheme.currentTheme(latinIme));
            view = DictionaryFileStore.getInstance().createView(themedContext, text);
        } catch (final Exception ex) {
            Logger3.log(
                    logTag,
                    ex.getMessage());
        }
        return view;
    }

    /**
     * Closes the old page before inflating a new tree with `themedContext`, so the new views pick
     * up the current theme. The holder must be assigned before `setUpMainKeyboardView` reads its
     * current page.
     */
    public View createInputView(boolean hasHardwareAccel) {
        Logger3.logFormat(
                logTag,
                String.format(
                        IwM.yd("", (short) (kr.Qd() ^ 0x63f0)),
                        hasHardwareAccel));

        if (mainKeyboardView != null) {
            mainKeyboardView.onClosing();
        }
        updateThemeContext(latinIme, KeyboardTheme.currentTheme(latinIme));
        // Inflated with a null parent, so the tree is not attached until the service sets it as
        // the input view.
        inputViewHolder = (KeyboardLayout) LayoutInflater.from(themedContext).inflate(R.layout.input_view, null);
        inputViewHolder.setListener(new ConnectionListener(this, hasHardwareAccel));
        mainKeyboardFrame = inputViewHolder.findViewById(R.id.main_keyboard_frame);
        emojiPalettesView = (EmojiPaletteView) inputViewHolder.findViewById(R.id.emoji_palettes_view);
        setUpMainKeyboardView(hasHardwareAccel);
        emojiPalettesView.setHardwareLayer(hasHardwareAccel);
        emojiPalettesView.setActionListener(latinIme);
        return inputViewHolder;
    }

    /**
     * Maps keyboard type to a mode: 1 gives 1, 2 gives 5, 3 or 4 give 3, and anything else,
     * including no keyboard, gives 0.
     */
    public int getKeyboardMode() {
        KeyboardGeometry current = getCurrentKeyboard();
        if (current == null)
            return 0;
        switch (current.keyboard.type) {
            case 1:
                return 1;
            case 2:
                return 5;
            case 3:
            case 4:
                return 3;
            default:
                return 0;
        }
    }

    public int getKeyboardSetType() {
        return (keyboardSet == null) ? -1 : keyboardSet.getSetType();
    }

    public boolean shouldHideMainKeyboard(final FeedbackSettings attr, final KeyboardRole role) {
        return attr.suppressMain && (role == KeyboardRole.HIDDEN);
    }

    /**
     * `HIDDEN` when neither the palette nor a shown main view is present. The palette wins over
     * layout type, and type 6 is `SPECIAL`.
     */
    public KeyboardRole getKeyboardRole() {
        final boolean empty = !isEmojiPaletteShown() && ((keyboardSet == null)
                || (mainKeyboardView == null) || !mainKeyboardView.isShown());
        if (empty)
            return KeyboardRole.HIDDEN;
        else if (isEmojiPaletteShown())
            return KeyboardRole.EMOJI;
        else if (isKeyboardTypeIn(6))
            return KeyboardRole.SPECIAL;
        else
            return KeyboardRole.DEFAULT;
    }

    /**
     * False when the view is missing or hidden, or when no types are given; otherwise it is true
     * on the first type that matches.
     */
    public boolean isKeyboardTypeIn(int... types) {
        if (mainKeyboardView != null && mainKeyboardView.isShown()) {
            int type = mainKeyboardView.getGeometry().keyboard.type;

            for (int cmp : types)
                if (type == cmp)
                    return true;
        }

        return false;
    }

    /**
     * These static helpers expose private fields and methods to code that holds a switcher
     * instance, and forward unchanged.
     */
    public static LatinIME getLatinIme(MainKeyboardSwitcher latinIMESwitcher) {
        return latinIMESwitcher.latinIme;
    }

    public static boolean isLandscape(MainKeyboardSwitcher latinIMESwitcher) {
        return latinIMESwitcher.landscape;
    }

    public static KeyboardSet getKeyboardSet(MainKeyboardSwitcher latinIMESwitcher) {
        return latinIMESwitcher.keyboardSet;
    }

    public static void initKeyboardView(MainKeyboardSwitcher latinIMESwitcher, boolean z) {
        latinIMESwitcher.setUpMainKeyboardView(z);
    }

    public static void switchKeyboard(MainKeyboardSwitcher latinIMESwitcher, KeyboardGeometry geometry, ValueFlag s, KeyboardRole modEngine) {
        latinIMESwitcher.switchKeyboardState(geometry, s, modEngine);
    }

}
