/*
 * A dialog preference that lets the user remap a key to one of three kinds of value: a fixed
 * decoded marker string, a hexadecimal code point after a decoded prefix, or free text.
 * onCreateDialogView looks up the radio buttons and inputs and wires their listeners and filters.
 * bindValue then shows the stored value, and readValue turns the current selection back into a
 * string. onDialogClosed persists that string unless the keyboard is active and a setting check
 * tied to the preference's key blocks it, in which case a toast appears instead. Saved instance
 * state carries an unconfirmed selection across recreation while the dialog is open.
 */
package app.keyboard;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.preference.DialogPreference;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.lifecycle.runtime2.R;

public final class RemapPreference extends DialogPreference {
    /**
     * Dialog views are assigned in onCreateDialogView and stay null until the dialog is first
     * built, so readValue and bindValue must not run before then.
     */
    public EditText unicodeValueInput;
    public RadioButton emojiRadio;
    public ViewGroup unicodeValueGroup;
    public EditText stringValueInput;
    public RadioButton stringRadio;
    /**
     * Last value read from the dialog or from storage. It reaches storage only through
     * persistString.
     */
    public String value;
    public RadioButton unicodeRadio;

    /**
     * Both constructors use the remap_preference layout and keep the value in shared preferences
     * under the preference key.
     */
    public RemapPreference(Context context) {
        super(context);
        setDialogLayoutResource(R.layout.remap_preference);
        setPersistent(true);
    }

    public RemapPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDialogLayoutResource(R.layout.remap_preference);
        setPersistent(true);
    }

    /**
     * When restoring, reads the stored string with an empty default. Otherwise it takes the XML
     * default supplied by onGetDefaultValue and writes it back at once, so storage holds it.
     */
    @Override
    public void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        if (restoreValue) {
            this.value = getPersistedString("");
        } else {
            this.value = (String) defaultValue;
            persistString(this.value);
        }
    }

    /**
     * A cancelled dialog changes nothing. On OK the dialog is read and the method decides whether
     * to store the result.
     */
    @Override
    public void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            this.value = readValue();
            SharedPreferences prefs = PrefUtil.getPreferences(getContext());
            // The per-key checks apply only while KeyboardSettings.isInputMethodActive returns
            // true. Otherwise control falls to the unconditional save at the end.
            if (KeyboardSettings.isInputMethodActive(prefs, getContext().getResources())) {
                String key = getKey();
                // 65535 is a sentinel that no case handles, so a key matching none of the four
                // names reaches the default branch and is saved.
                char c = 65535;
                // The switch runs on the string hash first, then equals guards against a different
                // key with the same hash. A hash hit whose equals fails leaves c at the sentinel.
                switch (key.hashCode()) {
                    case 94985640:
                        if (key.equals(ZipUtils.decodeAlt("", (short) (RandomSource.seedInt() ^ 0x5FC3), (short) (RandomSource.seedInt() ^ 0x73B3)))) {
                            c = 3;
                            break;
                        }
                        break;
                    case 1017771093:
                        if (key.equals(StringUtils.decodeXor("", (short) (RandomSource.seedInt() ^ 0xBDE), (short) (RandomSource.seedInt() ^ 0x2C1A)))) {
                            c = 0;
                            break;
                        }
                        break;
                    case 1017771094: {
                        // Decodes the key name with a position-dependent offset
                        short offset = (short) (MersenneTwister.nextInt() ^ 0x19B6);
                        short shift = (short) (MersenneTwister.nextInt() ^ 0x5633);
                        int[] codePoints = new int["".length()];
                        CodePointIterator iterator = new CodePointIterator("");
                        int length = 0;
                        while (iterator.hasNext()) {
                            int codePoint = iterator.next();
                            CharCodec codec = CharCodec.forCodePoint(codePoint);
                            codePoints[length] = codec.fromCode(codec.toCode(codePoint) - (offset + length) + shift);
                            length++;
                        }
                        if (key.equals(new String(codePoints, 0, length))) {
                            c = 1;
                            break;
                        }
                        break;
                    }
                    case 1936717922:
                        if (key.equals(AppApkLocator.decryptPrimary("", (short) (NoiseSource.readSeed() ^ 0xFFFFBEA7)))) {
                            c = 2;
                            break;
                        }
                        break;
                }
                // Cases 0 to 3 each consult a KeyboardSettings check, and cases 1 and 3 share the
                // same one. When the check returns true, a short toast (duration 0 is
                // Toast.LENGTH_SHORT) is shown and the method returns without persisting or
                // notifying.
                switch (c) {
                    case 0:
                        if (KeyboardSettings.isLegacyDefaultEnabled(prefs)) {
                            Toast.makeText(getContext(), getContext().getResources().getString(R.string.can_not_be_applied_in_legacy_mode), 0).show();
                            return;
                        } else {
                            // The value is stored before the change listener runs, so a listener
                            // that reads preferences already sees the new value.
                            persistString(this.value);
                            callChangeListener(this.value);
                            return;
                        }
                    case 1:
                        if (KeyboardSettings.isDefaultFlagEnabled(prefs)) {
                            Toast.makeText(getContext(), getContext().getResources().getString(R.string.can_not_be_applied_in_legacy_mode), 0).show();
                            return;
                        } else {
                            persistString(this.value);
                            callChangeListener(this.value);
                            return;
                        }
                    case 2:
                        if (KeyboardSettings.isSettingEnabled(prefs)) {
                            Toast.makeText(getContext(), getContext().getResources().getString(R.string.can_not_be_applied_in_legacy_mode), 0).show();
                            return;
                        } else {
                            persistString(this.value);
                            callChangeListener(this.value);
                            return;
                        }
                    case 3:
                        if (KeyboardSettings.isDefaultFlagEnabled(prefs)) {
                            Toast.makeText(getContext(), getContext().getResources().getString(R.string.can_not_be_applied_in_legacy_mode), 0).show();
                            return;
                        } else {
                            persistString(this.value);
                            callChangeListener(this.value);
                            return;
                        }
                    default:
                        persistString(this.value);
                        callChangeListener(this.value);
                        return;
                }
            }
            // Reached when the input-method check is false; the value is saved with no further
            // checks.
            persistString(this.value);
            callChangeListener(this.value);
        }
    }

    /**
     * Builds the dialog body. The radio buttons and inputs are looked up inside the radio group,
     * so the layout must nest them there.
     */
    @Override
    public View onCreateDialogView() {
        View prefs = super.onCreateDialogView();
        RadioGroup radioGroup = (RadioGroup) prefs.findViewById(R.id.key_remapping_type);
        this.emojiRadio = (RadioButton) radioGroup.findViewById(R.id.key_remapping_to_emoji);
        this.unicodeRadio = (RadioButton) radioGroup.findViewById(R.id.key_remapping_as_unicode_value);
        this.stringRadio = (RadioButton) radioGroup.findViewById(R.id.key_remapping_as_string);
        this.unicodeValueGroup = (ViewGroup) radioGroup.findViewById(R.id.key_remapping_unicode_value_group);
        this.unicodeValueInput = (EditText) radioGroup.findViewById(R.id.key_remapping_unicode_value);
        this.stringValueInput = (EditText) radioGroup.findViewById(R.id.key_remapping_string_value);
        // Each listener receives this preference so it can reach the fields assigned just above.
        this.emojiRadio.setOnClickListener(new HideViewsClickListener(this));
        this.unicodeRadio.setOnClickListener(new RevealEditListener(this));
        // Code point input is uppercased, capped at six characters, and then passed to
        // CharacterFilter. Six hex digits cover values up to 0xFFFFFF.
        this.unicodeValueInput.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(6), new CharacterFilter(this)});
        this.stringRadio.setOnClickListener(new SwitchToEditListener(this));
        this.stringValueInput.setFilters(new InputFilter[]{new StringInputFilter(this)});
        // Runs only after every view above is assigned, because bindValue writes to all of them.
        bindValue(this.value);
        return prefs;
    }

    @Override
    public Object onGetDefaultValue(TypedArray a, int index) {
        return a.getString(index);
    }

    /**
     * Turns the checked radio button into the stored string, in the format bindValue parses back.
     */
    private String readValue() {
        String value;
        if (this.emojiRadio.isChecked()) {
            // Decodes the emoji marker with the shared key table
            short seed = (short) (SeedRandom.getSeed() ^ 0xFFFFE8CA);
            int[] codePoints = new int["".length()];
            CodePointIterator iterator = new CodePointIterator("");
            int length = 0;
            while (iterator.hasNext()) {
                int codePoint = iterator.next();
                CharCodec codec = CharCodec.forCodePoint(codePoint);
                int code = codec.toCode(codePoint);
                short[] keys = KeyTable.KEYS;
                codePoints[length] = codec.fromCode(code - (keys[length % keys.length] ^ (seed + length)));
                length++;
            }
            value = new String(codePoints, 0, length);
        } else if (this.unicodeRadio.isChecked()) {
            StringBuilder builder = new StringBuilder();
            // Decodes the unicode prefix with a position-dependent offset
            short seed = (short) (SeedGenerator.getCachedSeed() ^ 0xFFFFCBB5);
            int[] codePoints = new int["".length()];
            CodePointIterator iterator = new CodePointIterator("");
            int length = 0;
            while (iterator.hasNext()) {
                int codePoint = iterator.next();
                CharCodec codec = CharCodec.forCodePoint(codePoint);
                int code = codec.toCode(codePoint);
                // Each code gains twice the seed plus its position.
                codePoints[length] = codec.fromCode(seed + seed + length + code);
                length++;
            }
            builder.append(new String(codePoints, 0, length));
            builder.append(this.unicodeValueInput.getText().toString());
            value = builder.toString();
        } else {
            // With no button checked, the result is the empty string.
            value = this.stringRadio.isChecked() ? this.stringValueInput.getText().toString() : "";
        }
        return value;
    }

    /**
     * Checks the radio button and shows the one input that matches the stored format. Visibility
     * values 0, 4 and 8 are View.VISIBLE, View.INVISIBLE and View.GONE.
     */
    private void bindValue(String value) {
        if (ReflectionHelper.decodeStringXor("", (short) (EntropySource.getSeedInt() ^ 0xFFFF9DE7)).equals(value)) {
            this.emojiRadio.setChecked(true);
            // INVISIBLE keeps the hex group's space in the layout, while GONE removes the string
            // input from it.
            this.unicodeValueGroup.setVisibility(4);
            this.stringValueInput.setVisibility(8);
        } else if (value.startsWith(CryptoUtil.decryptStringWithKey("", (short) (Entropy.getIdentityHash() ^ 0x398B), (short) (Entropy.getIdentityHash() ^ 0x4D9C)))) {
            this.unicodeRadio.setChecked(true);
            int unicodeValue = 0;
            try {
                // A parse failure leaves 0. For example, digits 1F600 give 65536 + 15·4096 + 6·256
                // = 128512.
                unicodeValue = Integer.parseInt(value.substring(2), 16);
            } catch (Exception e) {
            }
            // The text shown is the parsed number formatted with a decoded pattern, not the stored
            // digits themselves.
            this.unicodeValueInput.setText(String.format(ZipIntegrityChecker.decodeString("", (short) (RandomSource.seedInt() ^ 0x404C)), Integer.valueOf(unicodeValue)));
            this.unicodeValueGroup.setVisibility(0);
            // Focus and the cursor move to the end of the visible input so typing continues the
            // text.
            this.unicodeValueInput.requestFocus();
            this.unicodeValueInput.setSelection(this.unicodeValueInput.getText().length());
            this.stringValueInput.setVisibility(8);
        } else {
            this.stringRadio.setChecked(true);
            this.unicodeValueGroup.setVisibility(8);
            this.stringValueInput.setText(value);
            this.stringValueInput.setVisibility(0);
            this.stringValueInput.requestFocus();
            this.stringValueInput.setSelection(this.stringValueInput.getText().length());
        }
    }

    /**
     * The in-progress selection is saved only while the dialog is open. It is read from the views
     * rather than from value, so unconfirmed edits survive recreation.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        Dialog dialog = getDialog();
        if (dialog == null || !dialog.isShowing()) {
            return superState;
        }
        RemapSavedState myState = new RemapSavedState(superState);
        myState.value = readValue();
        return myState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // State that is not a RemapSavedState is passed straight to the superclass.
        if (!(state instanceof RemapSavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        RemapSavedState myState = (RemapSavedState) state;
        // The superclass restore runs first. For a DialogPreference it reopens a dialog that was
        // showing, which rebuilds the views that bindValue then fills.
        super.onRestoreInstanceState(myState.getSuperState());
        bindValue(myState.value);
    }
}
