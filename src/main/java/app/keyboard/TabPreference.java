/*
 * Lets the user pick one of five keyboard tabs from a dialog of radio buttons and stores the
 * choice as a string. onCreateDialogView shows only the buttons whose KeyboardSettings check
 * passes, then checks the saved one through restoreSelection. onDialogClosed takes the checked,
 * enabled button via readSelection and writes the result both to the app's shared preferences and
 * to this preference's own key. readSelection and restoreSelection share one mapping between
 * buttons and stored strings built at run time. Both use the button fields, so the dialog view
 * must have been created first.
 */
package app.keyboard;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.lifecycle.runtime2.R;

public class TabPreference extends DialogPreference {

    /**
     * selectedTab holds the last value read from storage or from the dialog, and is the value that
     * gets persisted.
     */
    public String selectedTab;
    public RadioButton numericTab;
    public RadioButton qwertyTab;
    public RadioButton symbolTab;
    public RadioButton scanTab;
    public RadioButton voiceTab;

    public TabPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDialogLayoutResource(R.layout.select_tab_preference);
        // Marked persistent so that persistString and getPersistedString use this preference's
        // key.
        setPersistent(true);
    }

    public TabPreference(Context context) {
        super(context);
        setDialogLayoutResource(R.layout.select_tab_preference);
        setPersistent(true);
    }

    @Override
    public void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        if (restorePersistedValue) {
            // The fallback passed to getPersistedString is used when nothing has been stored yet.
            selectedTab = this.getPersistedString(StringUtils.decodeWithOffset("", (short) (SeedRandom.getSeed() ^ 0xffff984a), (short) (SeedRandom.getSeed() ^ 0xffff8f4a)));
        } else {
            selectedTab = (String) defaultValue;
            // Without a stored value, the XML default is stored immediately so that later reads
            // find it.
            persistString(selectedTab);
        }
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            selectedTab = readSelection();
            // commit writes synchronously, before persistString and the change listener run.
            PrefUtil.getPreferences(getContext()).edit().putString(AppApkLocator.decrypt("", (short) (MersenneTwister.nextInt() ^ 0x5953)), selectedTab).commit();
            persistString(selectedTab);
            callChangeListener(selectedTab);
        }
    }

    @Override
    public View onCreateDialogView() {
        View view = super.onCreateDialogView();
        // The buttons are looked up before removeAllViews, while they are still children of the
        // group.
        RadioGroup tabGroup = (RadioGroup) view.findViewById(R.id.rg_enable_disable_tab);

        numericTab = (RadioButton) tabGroup.findViewById(R.id.radio_show_numeric_tab);
        qwertyTab = (RadioButton) tabGroup.findViewById(R.id.radio_show_qwerty_tab);
        symbolTab = (RadioButton) tabGroup.findViewById(R.id.radio_show_symbol_tab);
        scanTab = (RadioButton) tabGroup.findViewById(R.id.radio_show_scan_tab);
        voiceTab = (RadioButton) tabGroup.findViewById(R.id.radio_show_voice_tab);

        // All buttons leave the group, and only the enabled ones are added back, in the fixed
        // order numeric, qwerty, symbol, scan, voice. A disabled button is also unchecked.
        tabGroup.removeAllViews();

        if (KeyboardSettings.getInstance().isSettingEnabled(PrefUtil.getPreferences(getContext()))) {
            tabGroup.addView(numericTab);
        } else {
            numericTab.setChecked(false);
            tabGroup.removeView(numericTab);
        }

        if (KeyboardSettings.getInstance().isDefaultFlagEnabled(PrefUtil.getPreferences(getContext()))) {
            tabGroup.addView(qwertyTab);
        } else {
            qwertyTab.setChecked(false);
            tabGroup.removeView(qwertyTab);
        }

        if (KeyboardSettings.getInstance().isLegacyDefaultEnabled(PrefUtil.getPreferences(getContext()))) {
            tabGroup.addView(symbolTab);
        } else {
            symbolTab.setChecked(false);
            tabGroup.removeView(symbolTab);
        }

        if (KeyboardSettings.getInstance().isSecondaryFlagEnabled(PrefUtil.getPreferences(getContext()))) {
            tabGroup.addView(scanTab);
        } else {
            scanTab.setChecked(false);
            tabGroup.removeView(scanTab);
        }

        if (KeyboardSettings.getInstance().isFlagEnabled(PrefUtil.getPreferences(getContext()))) {
            tabGroup.addView(voiceTab);
        } else {
            voiceTab.setChecked(false);
            tabGroup.removeView(voiceTab);
        }

        // Listeners go on all five buttons, including any that were not added back to the group.
        numericTab.setOnClickListener(new NumericTabClickListener(this));
        qwertyTab.setOnClickListener(new QwertyTabClickListener(this));
        symbolTab.setOnClickListener(new SymbolTabClickListener(this));
        scanTab.setOnClickListener(new ScanTabClickListener(this));
        voiceTab.setOnClickListener(new VoiceTabClickListener(this));

        // This runs only after the buttons are in place, since it checks one of them.
        restoreSelection();
        return view;
    }

    @Override
    public Object onGetDefaultValue(TypedArray a, int index) {
        // Supplies the XML default as a string for onSetInitialValue.
        return a.getString(index);
    }

    private String readSelection() {
        // Branches are tried in button order, and each needs both a checked button and its setting
        // still enabled. The first match wins, and if none matches the final fallback string is
        // returned.
        if (numericTab.isChecked() && KeyboardSettings.getInstance().isSettingEnabled(PrefUtil.getPreferences(getContext()))) {
            short key = (short) (RandomSource.seedInt() ^ 0x41a4);
            int[] chars = new int["".length()];
            CodeReader reader = new CodeReader("");
            int index = 0;
            while (reader.hasNext()) {
                int c = reader.next();
                ByteDecoder decoder = ByteDecoder.forChar(c);
                // Each character is shifted by the key XORed with its index, then wrapped into
                // range by the decoder.
                chars[index] = decoder.transform(decoder.offset(c) - (key ^ index));
                index++;
            }
            return new String(chars, 0, index);
        } else if (qwertyTab.isChecked() && KeyboardSettings.getInstance().isDefaultFlagEnabled(PrefUtil.getPreferences(getContext()))) {
            // The qwerty, symbol and voice values come from helper functions given keys mixed from
            // seed calls.
            return ZipUtils.decodeIndexed("", (short) (MersenneTwister.nextInt() ^ 0x5e6e), (short) (MersenneTwister.nextInt() ^ 0x129));
        } else if (symbolTab.isChecked() && KeyboardSettings.getInstance().isLegacyDefaultEnabled(PrefUtil.getPreferences(getContext()))) {
            return ZipUtils.decodeSimple("", (short) (SeedProvider.getSeed() ^ 0x3a03), (short) (SeedProvider.getSeed() ^ 0x241e));
        } else if (scanTab.isChecked() && KeyboardSettings.getInstance().isSecondaryFlagEnabled(PrefUtil.getPreferences(getContext()))) {
            short base = (short) (RandomSource.seedInt() ^ 0x5d27);
            short shift = (short) (RandomSource.seedInt() ^ 0xeb4);
            int[] chars = new int["".length()];
            CodeReader reader = new CodeReader("");
            int index = 0;
            while (reader.hasNext()) {
                int c = reader.next();
                ByteDecoder decoder = ByteDecoder.forChar(c);
                // Here the shift grows with the index: base plus index plus shift is subtracted
                // from each character.
                chars[index] = decoder.transform(decoder.offset(c) - (base + index) - shift);
                index++;
            }
            return new String(chars, 0, index);
        } else if (voiceTab.isChecked() && KeyboardSettings.getInstance().isFlagEnabled(PrefUtil.getPreferences(getContext()))) {
            return AppApkLocator.decryptShifted("", (short) (MersenneTwister.nextInt() ^ 0x1823));
        }
        return CryptoUtil.decryptStringOffset("", (short) (SeedRandom.getSeed() ^ 0xffffc4f8));
    }

    private void restoreSelection() {
        SharedPreferences preferences = PrefUtil.getPreferences(this.getContext());
        // The preference key is built the same way as the value strings, with the seed counted
        // twice plus the index.
        short keySeed = (short) (Entropy.getIdentityHash() ^ 0x34a6);
        int[] keyChars = new int["".length()];
        CodeReader keyReader = new CodeReader("");
        int keyLength = 0;
        while (keyReader.hasNext()) {
            int c = keyReader.next();
            ByteDecoder decoder = ByteDecoder.forChar(c);
            keyChars[keyLength] = decoder.transform(decoder.offset(c) - (keySeed + keySeed + keyLength));
            keyLength++;
        }
        // When the key is absent, the string from decodeStringSum is returned instead.
        String savedTab = preferences.getString(new String(keyChars, 0, keyLength), ReflectionHelper.decodeStringSum("", (short) (Entropy.getIdentityHash() ^ 0x28b0)));
        int selection = -1;
        // The hash only narrows the candidates. Each case still compares with equals, because
        // different strings can share a hash code, and selection stays -1 when nothing matches.
        switch (savedTab.hashCode()) {
            case 48: {
                short key = (short) (MersenneTwister.nextInt() ^ 0x719b);
                int[] chars = new int["".length()];
                CodeReader reader = new CodeReader("");
                int index = 0;
                while (reader.hasNext()) {
                    int c = reader.next();
                    ByteDecoder decoder = ByteDecoder.forChar(c);
                    // Each case rebuilds its candidate string with its own per-index key before
                    // comparing.
                    chars[index] = decoder.transform(decoder.offset(c) - (key + index));
                    index++;
                }
                if (savedTab.equals(new String(chars, 0, index))) {
                    selection = 1;
                }
                break;
            }
            case 53: {
                short base = (short) (Entropy.getIdentityHash() ^ 0x5ddd);
                short step = (short) (Entropy.getIdentityHash() ^ 0x7139);
                int[] chars = new int["".length()];
                CodeReader reader = new CodeReader("");
                int index = 0;
                while (reader.hasNext()) {
                    int c = reader.next();
                    ByteDecoder decoder = ByteDecoder.forChar(c);
                    short[] keys = KeyTable.keys;
                    // Key table entries repeat cyclically, taken by index modulo the table length.
                    short key = keys[index % keys.length];
                    chars[index] = decoder.transform(decoder.offset(c) - (key ^ (index * step + base)));
                    index++;
                }
                if (savedTab.equals(new String(chars, 0, index))) {
                    selection = 2;
                }
                break;
            }
            case 57: {
                short key = (short) (EntropySource.getSeedInt() ^ 0xffff9547);
                int[] chars = new int["".length()];
                CodeReader reader = new CodeReader("");
                int index = 0;
                while (reader.hasNext()) {
                    int c = reader.next();
                    ByteDecoder decoder = ByteDecoder.forChar(c);
                    chars[index] = decoder.transform((key ^ index) + decoder.offset(c));
                    index++;
                }
                if (savedTab.equals(new String(chars, 0, index))) {
                    selection = 0;
                }
                break;
            }
            case 48625:
                if (savedTab.equals(ZipIntegrityChecker.decodeRotated("", (short) (SeedProvider.getSeed() ^ 0x26a3)))) {
                    selection = 3;
                }
                break;
            case 48627: {
                short base = (short) (EntropySource.getSeedInt() ^ 0xffffbcb1);
                int[] chars = new int["".length()];
                CodeReader reader = new CodeReader("");
                int index = 0;
                while (reader.hasNext()) {
                    int c = reader.next();
                    ByteDecoder decoder = ByteDecoder.forChar(c);
                    short[] keys = KeyTable.keys;
                    short key = keys[index % keys.length];
                    chars[index] = decoder.transform(decoder.offset(c) - (key ^ (base + index)));
                    index++;
                }
                if (savedTab.equals(new String(chars, 0, index))) {
                    selection = 4;
                }
                break;
            }
        }

        // Selection indices map 0 to numeric, 1 to qwerty, 2 to symbol, 3 to scan and 4 to voice;
        // -1 leaves every button as it is.
        switch (selection) {
            case 0:
                numericTab.setChecked(true);
                return;
            case 1:
                qwertyTab.setChecked(true);
                return;
            case 2:
                symbolTab.setChecked(true);
                return;
            case 3:
                scanTab.setChecked(true);
                return;
            case 4:
                // Falling through into the empty default has no further effect.
                voiceTab.setChecked(true);
            default:
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        Dialog dialog = this.getDialog();
        // The current radio choice is kept in the saved state only while the dialog is open;
        // otherwise the plain super state is returned.
        if (dialog != null && dialog.isShowing()) {
            TabSavedState keepSelection = new TabSavedState(superState);
            keepSelection.selection = this.readSelection();
            return keepSelection;
        } else {
            return superState;
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof TabSavedState) {
            TabSavedState savedSelection = (TabSavedState) state;
            super.onRestoreInstanceState(savedSelection.getSuperState());
            // The selection is restored from shared preferences, the same source
            // onCreateDialogView uses.
            this.restoreSelection();
        } else {
            super.onRestoreInstanceState(state);
        }
    }
}
