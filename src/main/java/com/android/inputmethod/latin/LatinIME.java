/*
 * Runs the keyboard as an Android input method service. onCreate publishes the static instance,
 * initializes settings and the keyboard switcher, registers the broadcast receivers and binds the
 * licence service; onDestroy undoes the registrations. Each time a field gains focus, settings are
 * reloaded and the switcher is restarted. Tapped keys arrive through the KeyboardActionListener
 * methods: they are committed to the current input connection and tracked in the composing buffer.
 * The buffer feeds a lazily created suggestion provider and message handler, whose results come
 * back through suggestionSink and are posted to the main thread to fill the suggestion strip.
 */
package com.android.inputmethod.latin;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.symbol.ekb.EkbImplService;
import com.zebra.licensemgrservice.ITieringMgrService;

import java.util.Locale;

import app.keyboard.Animator2;
import app.keyboard.Callback2;
import app.keyboard.CryptoUtil;
import app.keyboard.LicenseServiceConnection;
import app.keyboard.ServiceStarterReceiver;
import app.keyboard.DictionaryPackReceiver;
import app.keyboard.Entropy;
import app.keyboard.ImeBroadcastReceiver;
import app.keyboard.InputBroadcastReceiver;
import app.keyboard.InsetOutlineProvider;
import app.keyboard.InsetsListener;
import app.keyboard.KeyboardActionHandler;
import app.keyboard.KeyboardActionListener;
import app.keyboard.KeyboardServices;
import app.keyboard.KeyboardSettings;
import app.keyboard.KeyboardTheme;
import app.keyboard.LayoutParamsUtils;
import app.keyboard.LoaderOptions;
import app.keyboard.MainKeyboardSwitcher;
import app.keyboard.PrefUtil;
import app.keyboard.ImeMessageHandler;
import app.keyboard.Suggestion;
import app.keyboard.SuggestionList;
import app.keyboard.SuggestionProvider;
import app.keyboard.SuggestionStripView;
import app.keyboard.ThemeNotifier;
import app.keyboard.ToggleListener;

import androidx.lifecycle.runtime2.R;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * The input method service. It sets up the settings and the keyboard switcher, listens for the
 * broadcasts that concern the keyboard, binds the licence service, hands the input view to the
 * window and writes the keys the user taps into the current input connection.
 */
public class LatinIME extends InputMethodService implements KeyboardActionListener {
    public static final String TAG = LatinIME.class.getSimpleName();

    /**
     * Set in onCreate and cleared in onDestroy, so the static getters need a live service;
     * getAppContext throws NullPointerException when none exists.
     */
    public static LatinIME instance;

    /**
     * Main-thread handler that suggestion results are posted through, so the strip is only touched
     * on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /** Receives the suggestions computed for the word being typed. */
    public final SuggestionSink suggestionSink = new SuggestionSink();

    public InputBroadcastReceiver inputReceiver;
    public ImeBroadcastReceiver imeReceiver;
    public DictionaryPackReceiver dictionaryReceiver;
    /** Starts the input view with the field the EKB service forwards ({@link EkbImplService#forwardEditorInfo}). */
    public final BroadcastReceiver editorInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onStartInputView(intent.getParcelableExtra(EkbImplService.editorInfoExtra()), true);
        }
    };
    public ServiceConnection licenseConnection;
    public ITieringMgrService licenseService;
    public ThemeNotifier themeNotifier;
    public SuggestionProvider suggestionProvider;
    public ImeMessageHandler messages;
    public Dialog optionsDialog;
    public boolean optionsDialogShown;
    public boolean emojiShown;
    public boolean voiceRunning;
    /**
     * Letters and digits typed since the current word began; endWord, onTextInput, picking a
     * suggestion and input start or finish reset it.
     */
    public final StringBuilder composing = new StringBuilder();
    /** Told the insets of the window each time they are computed: the input view's outline. */
    public InsetsListener insetsListener;

    public static LatinIME getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static Context getContext() {
        return instance;
    }

    public static SharedPreferences getPreferences(LatinIME ime) {
        return PrefUtil.getPreferences(ime);
    }

    public static ServiceConnection getServiceConnection(LatinIME ime) {
        return ime.licenseConnection;
    }

    public static void setLicenseService(LatinIME ime, ITieringMgrService service) {
        ime.licenseService = service;
    }

    /** The options dialog shown over the keyboard. */
    public static Dialog getOptionsDialog(LatinIME ime) {
        return ime.optionsDialog;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is published before settings and switcher set up, so any code they run that
        // calls getInstance sees this service.
        instance = this;
        KeyboardSettings.init(this);
        MainKeyboardSwitcher.attach(this);

        inputReceiver = new InputBroadcastReceiver(this);
        registerReceiver(inputReceiver, new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION), Context.RECEIVER_EXPORTED);

        imeReceiver = new ImeBroadcastReceiver(this);
        // The action name is computed at run time by CryptoUtil from two keys built from
        // Entropy.getIdentityHash().
        registerReceiver(imeReceiver, new IntentFilter(CryptoUtil.decryptStringWithKey("",
                (short) (Entropy.getIdentityHash() ^ 0x7fb9), (short) (Entropy.getIdentityHash() ^ 0x4956))),
                Context.RECEIVER_EXPORTED);

        dictionaryReceiver = new DictionaryPackReceiver(this);
        final IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package added and removed broadcasts carry package: data URIs, and without this scheme
        // the filter would not match them.
        packageFilter.addDataScheme("package");
        registerReceiver(dictionaryReceiver, packageFilter, Context.RECEIVER_EXPORTED);
        LocalBroadcastManager.getInstance(this).registerReceiver(editorInfoReceiver,
                new IntentFilter(EkbImplService.editorInfoAction()));

        // Binding comes last, after every receiver is registered.
        bindLicenseService();
    }

    /**
     * Binds the licence service (the same service {@link ServiceStarterReceiver} asks at boot);
     * {@link LicenseServiceConnection} keeps its answer in the preferences and unbinds.
     */
    private void bindLicenseService() {
        licenseConnection = new LicenseServiceConnection(this);
        try {
            final Intent intent = ServiceStarterReceiver.licenceServiceIntent();
            bindService(intent, licenseConnection, Context.BIND_AUTO_CREATE);
        } catch (RuntimeException e) {
            Log.w(TAG, "licence service not bound: " + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        // Each receiver registered in onCreate is unregistered here; the local one goes through
        // LocalBroadcastManager, which is where it was registered.
        unregisterReceiver(inputReceiver);
        unregisterReceiver(imeReceiver);
        unregisterReceiver(dictionaryReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(editorInfoReceiver);
        if (suggestionProvider != null) {
            suggestionProvider.close();
        }
        if (messages != null) {
            // Ends the message handler's looper, which stops its queue.
            messages.handler.getLooper().quit();
        }
        // Cleared only when it still points here, so a newer instance is left in place.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public View onCreateInputView() {
        // Passes isHardwareAccelerated(), which is true in landscape.
        return MainKeyboardSwitcher.getInstance().createInputView(isHardwareAccelerated());
    }

    @Override
    public void setInputView(View view) {
        super.setInputView(view);
        // Each new view gets its own outline provider, so inset reports follow the view now shown.
        insetsListener = new InsetOutlineProvider(view);
    }

    @Override
    public void onComputeInsets(Insets outInsets) {
        super.onComputeInsets(outInsets);
        insetsListener.onInsetsComputed(outInsets);
    }

    /** The window spans the screen; the insets tell where the input view starts. */
    @Override
    public void updateFullscreenMode() {
        super.updateFullscreenMode();
        // The window height is forced to fill the screen after the platform sets it.
        LayoutParamsUtils.setWindowHeight(getWindow().getWindow(), ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private boolean isHardwareAccelerated() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        super.onStartInput(attribute, restarting);
        // A new field starts with no word in progress.
        composing.setLength(0);
    }

    @Override
    public void onStartInputView(EditorInfo editorInfo, boolean restarting) {
        super.onStartInputView(editorInfo, restarting);
        final KeyboardSettings settings = KeyboardSettings.getInstance();
        // Settings are reloaded with the current locale and the field's options before the
        // switcher restarts, so it picks a keyboard from fresh values.
        settings.reloadSettings(this, getLocale(), new LoaderOptions(editorInfo));
        final MainKeyboardSwitcher switcher = MainKeyboardSwitcher.getInstance();
        switcher.onStartInputView(editorInfo, settings.getSettingsValues(), -1, -1);
        if (themeNotifier != null) {
            themeNotifier.notifyChanged();
        }
        // Refreshes the strip for the buffer, which is empty unless the start came from
        // editorInfoReceiver.
        updateSuggestions();
    }

    @Override
    public void onFinishInputView(boolean finishingInput) {
        // The keyboard is closed before the platform finishes the view.
        MainKeyboardSwitcher.getInstance().onCloseKeyboard();
        super.onFinishInputView(finishingInput);
    }

    @Override
    public void onFinishInput() {
        MainKeyboardSwitcher.getInstance().onCloseKeyboard();
        composing.setLength(0);
        super.onFinishInput();
    }

    /** Locale of the keyboard. */
    public Locale getLocale() {
        return KeyboardServices.getInstance().getLocale();
    }

    /** Registers the notifier told each time the keyboard is shown again. */
    public void setThemeNotifier(ThemeNotifier notifier) {
        themeNotifier = notifier;
    }

    /** Width left beside the keyboard on the screen. */
    public int getWidthBesideKeyboard() {
        // Screen width minus the switcher's keyboard width, e.g. 1080 - 720 = 360 pixels.
        return getResources().getDisplayMetrics().widthPixels - MainKeyboardSwitcher.getInstance().keyboardWidth;
    }

    /** Whether the screen is in landscape. */
    public boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Whether voice input must not start: the field takes a password. */
    public boolean isPasswordField() {
        final EditorInfo info = getCurrentInputEditorInfo();
        if (info == null) {
            return false;
        }
        // Only the variation bits are compared; with no field to edit the answer is false.
        final int variation = info.inputType & InputType.TYPE_MASK_VARIATION;
        return variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                || variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                || variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
                || variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD;
    }

    /** Rebuilds the input view (and the keyboard for the current field when shown). */
    public void rebuildInputView(boolean showKeyboard) {
        final MainKeyboardSwitcher switcher = MainKeyboardSwitcher.getInstance();
        // A fresh view also gets a fresh insets listener through setInputView.
        setInputView(switcher.createInputView(isHardwareAccelerated()));
        final EditorInfo info = getCurrentInputEditorInfo();
        if (showKeyboard && info != null) {
            // Restarts as a restart on the same field, reloading settings for it.
            onStartInputView(info, true);
        }
    }

    /** The emoji palette closes: the main keyboard comes back. */
    public void onEmojiPaletteClosed() {
        emojiShown = false;
    }

    /** The emoji palette opens; noKeyboard tells there is no keyboard set yet. */
    public void onEmojiPaletteShown(boolean noKeyboard) {
        emojiShown = true;
        if (noKeyboard) {
            Log.d(TAG, "emoji palette shown without a keyboard set");
        }
    }

    /** The dictionaries changed: suggestions start again from the new ones. */
    public void onDictionariesChanged() {
        // Both are dropped; provider() and updateSuggestions make new ones with the changed
        // dictionaries on next use.
        if (suggestionProvider != null) {
            suggestionProvider.close();
            suggestionProvider = null;
        }
        if (messages != null) {
            // Stops the old message handler's looper before its reference is dropped.
            messages.handler.getLooper().quit();
            messages = null;
        }
    }

    /** Applies the named keyboard theme and rebuilds the input view. */
    public void applyTheme(String themeName) {
        for (KeyboardTheme theme : KeyboardTheme.THEMES) {
            if (theme.name.equals(themeName)) {
                // Stores the theme's id rather than its name, then refreshes the shown view so the
                // theme applies at once.
                KeyboardTheme.saveTheme(theme.themeId, PrefUtil.getPreferences(this));
                MainKeyboardSwitcher.getInstance().refreshInputView();
                return;
            }
        }
        Log.w(TAG, "unknown theme " + themeName);
    }

    /** Marks the options dialog shown or not. */
    public void setOptionsDialogShown(boolean shown) {
        optionsDialogShown = shown;
    }

    /** Computes the suggestions for the word being typed and hands them to the callback. */
    public void computeSuggestions(int kind, int delayMillis, Callback2 callback) {
        // Runs on the calling thread and hands the callback the provider's suggestions for the
        // current buffer.
        callback.onEvent(provider().getSuggestions(composing.toString()));
    }

    /** The suggestions of the keyboard's locale, made again after the dictionaries changed. */
    public synchronized SuggestionProvider provider() {
        // Synchronized so two threads cannot each create a provider; it keeps the locale of the
        // moment it was made.
        if (suggestionProvider == null) {
            suggestionProvider = new SuggestionProvider(getApplicationContext(), getLocale());
        }
        return suggestionProvider;
    }

    /** Asks the message handler for the composing word's suggestions; they reach the strip through suggestionSink. */
    public void updateSuggestions() {
        if (messages == null) {
            // The handler is made once with the provider current then; onDictionariesChanged drops
            // both so they are rebuilt.
            messages = new ImeMessageHandler(this, provider());
        }
        messages.sendMessage(0, 0, new ToggleListener(messages, false));
    }

    /** Shows the suggestions in the strip above the keyboard. */
    public void showInStrip(SuggestionList suggestions) {
        final View input = MainKeyboardSwitcher.getInstance().inputViewHolder;
        // No strip is found while no input view exists.
        final SuggestionStripView strip = input == null ? null : input.findViewById(R.id.suggestion_strip);
        if (strip != null) {
            strip.setSuggestions(suggestions, this::pickSuggestion);
        }
    }

    /** A suggestion picked in the strip takes the typed word's place. */
    public void pickSuggestion(Suggestion suggestion) {
        final InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            // Removes the typed word before the cursor, e.g. 4 chars for "helo", then the provider
            // writes the suggestion.
            ic.deleteSurroundingText(composing.length(), 0);
            provider().pickSuggestion(ic, suggestion);
        }
        composing.setLength(0);
        // The strip is refreshed for the now-empty buffer.
        updateSuggestions();
    }

    /** The typed word ends: the user's words keep it. */
    private void endWord() {
        if (composing.length() > 0) {
            // Only non-empty words reach the provider; the buffer is cleared either way.
            provider().onWordCommitted(composing.toString());
        }
        composing.setLength(0);
    }

    // ---- KeyboardActionListener: the keys tapped go into the current input connection ----

    @Override
    public void onCodeInput(int primaryCode, int x, int y, boolean fromMoreKeys) {
        final InputConnection ic = getCurrentInputConnection();
        final MainKeyboardSwitcher switcher = MainKeyboardSwitcher.getInstance();
        switch (primaryCode) {
            case KeyboardActionHandler.CODE_DELETE:
                if (ic != null) {
                    final CharSequence selected = ic.getSelectedText(0);
                    // With a selection, committing empty text replaces it; otherwise one char
                    // before the cursor goes.
                    if (TextUtils.isEmpty(selected)) {
                        ic.deleteSurroundingText(1, 0);
                    } else {
                        ic.commitText("", 1);
                    }
                }
                // The buffer is shortened even when there is no input connection.
                if (composing.length() > 0) {
                    composing.setLength(composing.length() - 1);
                }
                updateSuggestions();
                return;
            case KeyboardActionHandler.CODE_ENTER:
                if (ic != null) {
                    final EditorInfo info = getCurrentInputEditorInfo();
                    final int action = info == null ? EditorInfo.IME_ACTION_NONE
                            : info.imeOptions & EditorInfo.IME_MASK_ACTION;
                    // IME_ACTION_NONE is 1, so only real actions such as Go or Done are performed,
                    // and a field asking for no enter action gets a newline instead.
                    if (action > EditorInfo.IME_ACTION_NONE && (info.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) == 0) {
                        ic.performEditorAction(action);
                    } else {
                        ic.commitText("\n", 1);
                    }
                }
                // Enter ends the word, so it reaches the user's words.
                endWord();
                updateSuggestions();
                return;
            default:
                break;
        }
        // Negative codes such as shift are sent to the switcher as a press and release; no text is
        // written and the buffer is unchanged.
        if (primaryCode < 0) {
            // shift and layout keys change the shown keyboard
            switcher.onPressKey(primaryCode, false, x, y);
            switcher.onReleaseKey(primaryCode, false, x, y);
            return;
        }
        final int code = primaryCode;
        if (ic != null) {
            // toChars gives two chars for code points beyond U+FFFF, so emoji are committed whole.
            ic.commitText(new String(Character.toChars(code)), 1);
        }
        // Letters and digits extend the word; anything else, e.g. a space after "hi", hands "hi"
        // to onWordCommitted.
        if (Character.isLetterOrDigit(code)) {
            composing.appendCodePoint(code);
        } else {
            endWord();
        }
        updateSuggestions();
        // The switcher's action handler hears the code only after the text and suggestions were
        // updated.
        if (switcher.keyboardActionHandler != null) {
            switcher.keyboardActionHandler.onCodeInput(code);
        }
    }

    @Override
    public void onTextInput(String text) {
        final InputConnection ic = getCurrentInputConnection();
        if (ic != null && text != null) {
            ic.commitText(text, 1);
        }
        // The buffer is cleared without endWord, so inserted text never counts as a typed word.
        composing.setLength(0);
    }

    @Override
    public void onKeyPressed(int primaryCode, int keyX, boolean isKeyDown) {
    }

    @Override
    public void onKeyReleased(int keyCode, boolean isDoubleTap) {
    }

    @Override
    public void onInputStarted() {
    }

    @Override
    public void onUpdate(Animator2 key) {
    }

    @Override
    public void onInputCancelled() {
    }

    @Override
    public void onInputFinished() {
    }

    @Override
    public boolean onRequest(int requestCode) {
        return false;
    }

    @Override
    public void onInputReset() {
        composing.setLength(0);
    }

    @Override
    public void onComplete(Animator2 key) {
    }

    /** Keeps the suggestions last shown for the word being typed. */
    public class SuggestionSink {
        public SuggestionList shown = SuggestionList.EMPTY;
        public SuggestionList finalized;

        public void showSuggestions(SuggestionList suggestions, boolean force) {
            shown = suggestions;
            // Results may come from another thread; posting keeps strip updates on the main
            // thread.
            handler.post(() -> showInStrip(suggestions));
        }

        public void onSuggestionsFinalized(SuggestionList suggestions) {
            // Only stored; nothing in this service reads it.
            finalized = suggestions;
        }
    }
}
