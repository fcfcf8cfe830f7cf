/*
 * Keeps two SharedPreferences stores in step for a preference screen. On creation it checks a flag
 * in the application store; if the flag is unset, it copies a fixed set of boolean, string, int
 * and float settings out of the application store into the default shared preferences, then sets
 * the flag. Every key is built at run time from a seed and a source string, either by inline loops
 * over CodePointReader and GlyphCodec or by one of the decoder helpers. While the fragment lives,
 * a listener is registered on the preference manager's store. Changes reach applyChangedPreference
 * through the static notifyPreferenceChanged, which maps each known key to a destination key and
 * writes the value into the application store.
 */
package app.keyboard;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import androidx.lifecycle.runtime2.R;

/**
 * Abstract, so a subclass builds the screen itself; if it inflates through
 * addPreferencesFromResource, the override below post-processes the result. The class implements
 * the change-listener interface, but its callback at the end is empty, and onCreate registers a
 * separate listener object instead of this fragment.
 */
public abstract class SettingsFragment2 extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Android's SharedPreferences holds registered listeners only weakly, so this field keeps the
	 * listener alive from onCreate to onDestroy. It also supplies the exact instance that must be
	 * passed to unregister.
	 */
	public SharedPreferences.OnSharedPreferenceChangeListener changeListener;

	/**
	 * Static entry point that runs the private applyChangedPreference on the given fragment;
	 * outside this class it is the only way into that method. The key must not be null, because
	 * the first thing the method does is call hashCode on it.
	 */
	public static void notifyPreferenceChanged(SettingsFragment2 fragment, String key, SharedPreferences sharedPreferences) {
		fragment.applyChangedPreference(key, sharedPreferences);
	}

	/**
	 * Does nothing when no preference on the screen has this key, so callers can pass keys that a
	 * given layout leaves out.
	 */
	public static void setPreferenceEnabled(String key, boolean enabled, PreferenceScreen screen) {
		Preference preference = screen.findPreference(key);
		if (preference != null) {
			preference.setEnabled(enabled);
		}
	}

	/**
	 * Like setPreferenceEnabled, this is a silent no-op for an absent key. The lookup searches the
	 * screen, and the removal is asked of the screen itself.
	 */
	public static void removePreference(String key, PreferenceScreen screen) {
		Preference preference = screen.findPreference(key);
		if (preference != null) {
			screen.removePreference(preference);
		}
	}

	// Shows the selected entry of a list preference as its summary
	public static void updateListSummary(String key, PreferenceScreen screen) {
		// The cast throws ClassCastException if the key names a preference that is not a
		// ListPreference; a missing key yields null and returns early.
		ListPreference preference = (ListPreference) screen.findPreference(key);
		if (preference == null) {
			return;
		}
		CharSequence[] entries = preference.getEntries();
		// findIndexOfValue gives -1 when the current value is null or matches none of the entry
		// values. For example, with entry values {"a","b"} and value "b", the index is 1, so the
		// summary becomes entries[1].
		int index = preference.findIndexOfValue(preference.getValue());
		// A negative index clears the summary instead of indexing out of bounds.
		preference.setSummary(index < 0 ? null : entries[index]);
	}

	/**
	 * These three wrappers apply the static helpers to this fragment's own screen, so they are
	 * usable only after the screen has been created; a null screen makes findPreference throw.
	 */
	public final void setPreferenceEnabled(String key, boolean enabled) {
		setPreferenceEnabled(key, enabled, getPreferenceScreen());
	}

	public final void removePreference(String key) {
		removePreference(key, getPreferenceScreen());
	}

	public final void updateListSummary(String key) {
		updateListSummary(key, getPreferenceScreen());
	}

	/**
	 * Uses the application context so the store is not tied to the activity instance.
	 * getActivity() is null while the fragment is detached, which would throw here, so call this
	 * only while attached.
	 */
	public final SharedPreferences getAppPreferences() {
		return PrefUtil.getPreferences(getActivity().getApplicationContext());
	}

	/**
	 * Same store as getAppPreferences, exposed under a second name.
	 */
	public final SharedPreferences getSharedPrefs() {
		return getAppPreferences();
	}

	@Override
	public void addPreferencesFromResource(int preferenceId) {
		super.addPreferencesFromResource(preferenceId);
		// Runs after super has inflated the resource into the screen, so the flattener sees every
		// preference just added. Each call processes the whole screen again, including preferences
		// from earlier calls.
		PreferenceFlattener.flattenPreferences(getPreferenceScreen());
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first so the preference manager exists before getPreferenceManager()
        // is used at the end of this method.
        super.onCreate(savedInstanceState);

        // The migration flag is read from the store PrefUtil returns for the activity context.
        SharedPreferences prefs = PrefUtil.getPreferences(getActivity());

        // Key that marks whether the default preferences were already copied
        short migratedSeed = (short) (AlphaSeed.get() ^ 0x5f44);
        // Sized by the source's UTF-16 length; the number of code points never exceeds that, so
        // migratedLength cannot run past the array.
        int[] migratedCodes = new int[""
                .length()];
        CodePointReader migratedReader = new CodePointReader("");
        int migratedLength = 0;
        while (migratedReader.hasNext()) {
            int codePoint = migratedReader.next();
            GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
            int value = codec.toOffset(codePoint);
            // The loop adds migratedLength to the seed without using +: XOR gives the sum without
            // carries, and AND shifted left gives the carries, repeated until no carry is left.
            // Example: 5 and 3 give 6 with carry 2, then 4 with carry 4, then 0 with carry 8, then
            // 8 with carry 0. Two's-complement wraparound handles negative seeds, and the carry
            // leaves the 32 bits within 32 rounds.
            int sum = migratedSeed;
            int carry = migratedLength;
            while (carry != 0) {
                int next = sum ^ carry;
                carry = (sum & carry) << 1;
                sum = next;
            }
            // Adds the codec offset the same way, so each output code point is the codec offset of
            // offset + seed + position.
            while (value != 0) {
                int next = sum ^ value;
                value = (sum & value) << 1;
                sum = next;
            }
            migratedCodes[migratedLength] = codec.fromOffset(sum);
            // (n & 1) + (n | 1) equals n + 1. Examples: for 2 it is 0 + 3 = 3, and for 3 it is 1 +
            // 3 = 4.
            migratedLength = (migratedLength & 1) + (migratedLength | 1);
        }
        // Only the first migratedLength slots are used, one per code point read.
        String migratedKey = new String(migratedCodes, 0, migratedLength);

        // Read if already copied the default preferences
        if (!prefs.getBoolean(migratedKey, false))
        {
        	// Migrate old preferences
        	copyDefaultPreferences(PreferenceManager.getDefaultSharedPreferences(getActivity()), getAppPreferences());
        	// commit writes synchronously, so the flag is stored before onCreate continues. If
        	// copyDefaultPreferences throws, the flag stays unset and the copy is tried again on
        	// the next creation.
        	PrefUtil.getPreferences(getActivity()).edit().putBoolean(migratedKey, true).commit();
        }

        // A new listener object is created on each onCreate, bound to this fragment.
        changeListener = new PreferenceChangeListener3(this);

        // Registered on the preference manager's store, which is the store the screen's
        // preferences write to; the field keeps the strong reference that this store does not.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(changeListener);
    }

    @Override
    public void onDestroy() {
    	// Must receive the same instance that was registered, which is why the listener lives in a
    	// field rather than a local.
    	getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(changeListener);
    	super.onDestroy();
    }

    // Copies the values stored in prefsDst into prefsSrc
    private void copyDefaultPreferences(SharedPreferences prefsSrc,
			SharedPreferences prefsDst) {

    	// Every copied value goes into this one editor on prefsSrc and is committed once at the
    	// end. Nothing lands in prefsSrc until then, and if an exception escapes midway, prefsSrc
    	// is left untouched.
    	SharedPreferences.Editor edit = prefsSrc.edit();

		// The XOR result is narrowed to short, keeping its low 16 bits; in later int arithmetic
		// the short is sign-extended. For example, 0x8000 becomes -32768.
		short firstSeed = (short) (BravoSeed.get() ^ 0xffff8d0a);
		int[] firstCodes = new int["".length()];
		CodePointReader firstReader = new CodePointReader("");
		int firstLength = 0;
		while (firstReader.hasNext()) {
			int codePoint = firstReader.next();
			GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
			int value = codec.toOffset(codePoint);
			// Starts from twice the seed; the carry loop then adds the position, so each code
			// point is shifted down by 2 * seed + position.
			int sum = firstSeed + firstSeed;
			int carry = firstLength;
			while (carry != 0) {
				int next = sum ^ carry;
				carry = (sum & carry) << 1;
				sum = next;
			}
			firstCodes[firstLength] = codec.fromOffset(value - sum);
			// Increments firstLength by one with a carry loop. Example from 1: 1 ^ 1 = 0 with bit
			// (1 & 1) << 1 = 2, then 0 ^ 2 = 2 with bit 0, giving 2.
			int bit = 1;
			while (bit != 0) {
				int next = firstLength ^ bit;
				bit = (firstLength & bit) << 1;
				firstLength = next;
			}
		}
		String firstToggleKey = new String(firstCodes, 0, firstLength);
		// The value is read from prefsDst under the key, defaulting to true when absent, and
		// staged into prefsSrc under the same key. Any existing value in prefsSrc is overwritten.
		edit.putBoolean(firstToggleKey, prefsDst.getBoolean(firstToggleKey, true));
		// ShiftDecoder builds this key from a source string and a seed; the read-then-write
		// pattern is the same as above.
		String secondToggleKey = ShiftDecoder.decode("", (short) (AlphaSeed.get() ^ 0x4fd3));
		edit.putBoolean(secondToggleKey, prefsDst.getBoolean(secondToggleKey, true));
		// When prefsDst lacks the key, the default comes from a resource boolean rather than a
		// fixed true.
		boolean vibrationDefault = getResources().getBoolean(R.bool.config_default_vibration_enabled);
		String vibrationKey = MaskDecoder.decode("", (short) (CharlieSeed.get() ^ 0xffff9c07));
		edit.putBoolean(vibrationKey, prefsDst.getBoolean(vibrationKey, vibrationDefault));
		boolean soundDefault = getResources().getBoolean(R.bool.config_default_sound_enabled);
		String soundKey = MaskDecoder.decodeIndexed("", (short) (DeltaSeed.get() ^ 0x69a2));
		edit.putBoolean(soundKey, prefsDst.getBoolean(soundKey, soundDefault));
		boolean keyPreviewDefault = getResources().getBoolean(R.bool.config_default_key_preview_popup);
		String keyPreviewKey = ShiftDecoder.decodeIndexed("", (short) (EchoSeed.get() ^ 0x2abb));
		edit.putBoolean(keyPreviewKey, prefsDst.getBoolean(keyPreviewKey, keyPreviewDefault));
		// Two values derived from one seed source: one is added per position and the other
		// multiplies the position.
		short thirdSeed = (short) (FoxtrotSeed.get() ^ 0xffff90ee);
		short thirdStep = (short) (FoxtrotSeed.get() ^ 0xffffc5cd);
		int[] thirdCodes = new int["".length()];
		CodePointReader thirdReader = new CodePointReader("");
		int thirdLength = 0;
		while (thirdReader.hasNext()) {
			int codePoint = thirdReader.next();
			GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
			int value = codec.toOffset(codePoint);
			short[] table = KeyTable.values;
			// The position cycles through KeyTable.values; the table must be non-empty, or the
			// remainder throws ArithmeticException.
			short tableEntry = table[thirdLength % table.length];
			int product = thirdLength * thirdStep;
			// + binds tighter than ^, so the amount subtracted is tableEntry ^ ((product & seed) +
			// (product | seed)), and that sum equals product + seed. Example: product 6 and seed 3
			// give 2 + 7 = 9.
			thirdCodes[thirdLength] = codec.fromOffset(value - (tableEntry ^ (product & thirdSeed) + (product | thirdSeed)));
			thirdLength = (thirdLength & 1) + (thirdLength | 1);
		}
		String thirdToggleKey = new String(thirdCodes, 0, thirdLength);
		edit.putBoolean(thirdToggleKey, prefsDst.getBoolean(thirdToggleKey, true));
		String fourthToggleKey = MaskDecoder.decodeTabled("",
				(short) (GolfSeed.get() ^ 0x5967));
		edit.putBoolean(fourthToggleKey, prefsDst.getBoolean(fourthToggleKey, true));
		String fifthToggleKey = XorDecoder.decode("", (short) (EchoSeed.get() ^ 0x30fd));
		// Unlike most toggles here, this one defaults to false when prefsDst lacks it.
		edit.putBoolean(fifthToggleKey, prefsDst.getBoolean(fifthToggleKey, false));
		boolean flickDefault = getResources().getBoolean(R.bool.config_flick);
		// PairDecoder takes two seeds derived from the same source.
		String flickKey = PairDecoder.decode("", (short) (GolfSeed.get() ^ 0x905),
				(short) (GolfSeed.get() ^ 0x487f));
		edit.putBoolean(flickKey, prefsDst.getBoolean(flickKey, flickDefault));
		boolean reverseNumericDefault = getResources().getBoolean(R.bool.config_reverse_numeric);
		String reverseNumericKey = PairDecoder.decodeIndexed("", (short) (EchoSeed.get() ^ 0x3565), (short) (EchoSeed.get() ^ 0x9e9));
		edit.putBoolean(reverseNumericKey, prefsDst.getBoolean(reverseNumericKey, reverseNumericDefault));
		String sixthToggleKey = OffsetDecoder.decode("",
				(short) (GolfSeed.get() ^ 0x1c4d), (short) (GolfSeed.get() ^ 0x614b));
		edit.putBoolean(sixthToggleKey, prefsDst.getBoolean(sixthToggleKey, true));
		String seventhToggleKey = PairDecoder.decodeTabled("", (short) (FoxtrotSeed.get() ^ 0xffff927f), (short) (FoxtrotSeed.get() ^ 0xffffe24a));
		edit.putBoolean(seventhToggleKey, prefsDst.getBoolean(seventhToggleKey, true));
		short eighthSeed = (short) (AlphaSeed.get() ^ 0x5c55);
		int[] eighthCodes = new int[""
				.length()];
		CodePointReader eighthReader = new CodePointReader("");
		int eighthLength = 0;
		while (eighthReader.hasNext()) {
			int codePoint = eighthReader.next();
			GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
			// Here the position is XORed into the seed instead of added. Example: seed 0x10 at
			// position 3 gives 0x13.
			eighthCodes[eighthLength] = codec.fromOffset(codec.toOffset(codePoint) - (eighthSeed ^ eighthLength));
			eighthLength = (eighthLength & 1) + (eighthLength | 1);
		}
		String eighthToggleKey = new String(eighthCodes, 0, eighthLength);
		edit.putBoolean(eighthToggleKey, prefsDst.getBoolean(eighthToggleKey, true));
		// Builds a string that serves as the default for the two string settings that follow. Each
		// code point becomes tableEntry ^ (2 * seed + position * step), plus the codec offset.
		short fallbackSeed = (short) (HotelSeed.get() ^ 0xffff890e);
		short fallbackStep = (short) (HotelSeed.get() ^ 0xffffbed1);
		int[] fallbackCodes = new int["".length()];
		CodePointReader fallbackReader = new CodePointReader("");
		int fallbackLength = 0;
		while (fallbackReader.hasNext()) {
			int codePoint = fallbackReader.next();
			GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
			int value = codec.toOffset(codePoint);
			short[] table = KeyTable.values;
			short tableEntry = table[fallbackLength % table.length];
			// Doubles the seed; the carry loop then adds position * step.
			int sum = fallbackSeed + fallbackSeed;
			int carry = fallbackLength * fallbackStep;
			while (carry != 0) {
				int next = sum ^ carry;
				carry = (sum & carry) << 1;
				sum = next;
			}
			fallbackCodes[fallbackLength] = codec.fromOffset((tableEntry ^ sum) + value);
			int bit = 1;
			while (bit != 0) {
				int next = fallbackLength ^ bit;
				bit = (fallbackLength & bit) << 1;
				fallbackLength = next;
			}
		}
		String fallbackValue = new String(fallbackCodes, 0, fallbackLength);
		short firstStringSeed = (short) (AlphaSeed.get() ^ 0x8d1);
		short firstStringStep = (short) (AlphaSeed.get() ^ 0x52a1);
		int[] firstStringCodes = new int["".length()];
		CodePointReader firstStringReader = new CodePointReader("");
		int firstStringLength = 0;
		while (firstStringReader.hasNext()) {
			int codePoint = firstStringReader.next();
			GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
			// * binds tighter than ^, so the amount subtracted is (position * step) ^ seed.
			firstStringCodes[firstStringLength] = codec.fromOffset(codec.toOffset(codePoint) - (firstStringLength * firstStringStep ^ firstStringSeed));
			firstStringLength = (firstStringLength & 1) + (firstStringLength | 1);
		}
		String firstStringKey = new String(firstStringCodes, 0, firstStringLength);
		// If prefsDst has no string under this key, fallbackValue is copied instead.
		edit.putString(firstStringKey, prefsDst.getString(firstStringKey, fallbackValue));
		String secondStringKey = ShiftDecoder.decodeTwoKey("",
				(short) (FoxtrotSeed.get() ^ 0xfffff570), (short) (FoxtrotSeed.get() ^ 0xfffff40e));
		edit.putString(secondStringKey, prefsDst.getString(secondStringKey, fallbackValue));
		String thirdStringKey = XorDecoder.decodeIndexed("", (short) (AlphaSeed.get() ^ 0x6cd8));
		short thirdStringSeed = (short) (AlphaSeed.get() ^ 0x2e25);
		int[] thirdDefaultCodes = new int["".length()];
		CodePointReader thirdDefaultReader = new CodePointReader("");
		int thirdDefaultLength = 0;
		while (thirdDefaultReader.hasNext()) {
			int codePoint = thirdDefaultReader.next();
			GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
			int value = codec.toOffset(codePoint);
			// (s & s) + (s | s) equals 2s, so tripled is 3s. Adding the position gives 3s +
			// position; for example, seed 2 at position 1 gives 7.
			int tripled = (thirdStringSeed & thirdStringSeed) + (thirdStringSeed | thirdStringSeed) + thirdStringSeed;
			int sum = (tripled & thirdDefaultLength) + (tripled | thirdDefaultLength);
			while (value != 0) {
				int next = sum ^ value;
				value = (sum & value) << 1;
				sum = next;
			}
			thirdDefaultCodes[thirdDefaultLength] = codec.fromOffset(sum);
			thirdDefaultLength = (thirdDefaultLength & 1) + (thirdDefaultLength | 1);
		}
		// The string built in the loop above is used only as the default for this key.
		edit.putString(thirdStringKey, prefsDst.getString(thirdStringKey, new String(thirdDefaultCodes, 0, thirdDefaultLength)));
		boolean offensiveDefault = getResources().getBoolean(R.bool.config_block_potentially_offensive);
		short offensiveSeed = (short) (GolfSeed.get() ^ 0xe1b);
		int[] offensiveCodes = new int[""
				.length()];
		CodePointReader offensiveReader = new CodePointReader("");
		int offensiveLength = 0;
		while (offensiveReader.hasNext()) {
			int codePoint = offensiveReader.next();
			GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
			// Subtracts 2 * seed + position, using the same (s & s) + (s | s) doubling.
			offensiveCodes[offensiveLength] = codec.fromOffset(codec.toOffset(codePoint) - ((offensiveSeed & offensiveSeed) + (offensiveSeed | offensiveSeed) + offensiveLength));
			offensiveLength = (offensiveLength & 1) + (offensiveLength | 1);
		}
		String offensiveKey = new String(offensiveCodes, 0, offensiveLength);
		edit.putBoolean(offensiveKey, prefsDst.getBoolean(offensiveKey, offensiveDefault));
		String ninthToggleKey = ShiftDecoder.decode("", (short) (AlphaSeed.get() ^ 0x4a87));
		edit.putBoolean(ninthToggleKey, prefsDst.getBoolean(ninthToggleKey, true));
		String tenthToggleKey = MaskDecoder.decode("", (short) (BravoSeed.get() ^ 0xffff9f98));
		edit.putBoolean(tenthToggleKey, prefsDst.getBoolean(tenthToggleKey, true));
		short eleventhSeed = (short) (GolfSeed.get() ^ 0x6e1a);
		int[] eleventhCodes = new int["".length()];
		CodePointReader eleventhReader = new CodePointReader("");
		int eleventhLength = 0;
		while (eleventhReader.hasNext()) {
			int codePoint = eleventhReader.next();
			GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
			int value = codec.toOffset(codePoint);
			// Adding the seed to itself and then the position gives 2 * seed + position, which is
			// added to the codec offset.
			int sum = eleventhSeed;
			int carry = eleventhSeed;
			while (carry != 0) {
				int next = sum ^ carry;
				carry = (sum & carry) << 1;
				sum = next;
			}
			int indexCarry = eleventhLength;
			while (indexCarry != 0) {
				int next = sum ^ indexCarry;
				indexCarry = (sum & indexCarry) << 1;
				sum = next;
			}
			eleventhCodes[eleventhLength] = codec.fromOffset(sum + value);
			// A plain increment here, the same step the other loops take with bit tricks.
			eleventhLength++;
		}
		String eleventhToggleKey = new String(eleventhCodes, 0, eleventhLength);
		edit.putBoolean(eleventhToggleKey, prefsDst.getBoolean(eleventhToggleKey, true));
		// From here on, several settings are read under one built key and staged under a second,
		// separately built key. This flag is read here and written at the end of the next loop.
		boolean firstCarriedFlag = prefsDst.getBoolean(ShiftDecoder.decodeIndexed("",
				(short) (EchoSeed.get() ^ 0x42a1)), true);
		short firstFlagSeed = (short) (CharlieSeed.get() ^ 0xffffba22);
		short firstFlagStep = (short) (CharlieSeed.get() ^ 0xffffae9c);
		int[] firstFlagCodes = new int[""
				.length()];
		CodePointReader firstFlagReader = new CodePointReader("");
		int firstFlagLength = 0;
		while (firstFlagReader.hasNext()) {
			int codePoint = firstFlagReader.next();
			GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
			int value = codec.toOffset(codePoint);
			short[] table = KeyTable.values;
			short tableEntry = table[firstFlagLength % table.length];
			// Position times step, with the seed then added by the carry loop.
			int sum = firstFlagLength * firstFlagStep;
			int carry = firstFlagSeed;
			while (carry != 0) {
				int next = sum ^ carry;
				carry = (sum & carry) << 1;
				sum = next;
			}
			firstFlagCodes[firstFlagLength] = codec.fromOffset(value - (tableEntry ^ sum));
			int bit = 1;
			while (bit != 0) {
				int next = firstFlagLength ^ bit;
				bit = (firstFlagLength & bit) << 1;
				firstFlagLength = next;
			}
		}
		// The key produced by the loop goes straight into the put; the value is the one read
		// before the loop.
		edit.putBoolean(new String(firstFlagCodes, 0, firstFlagLength), firstCarriedFlag);
		short secondFlagReadSeed = (short) (BravoSeed.get() ^ 0xffffffaf);
		int[] secondFlagReadCodes = new int["".length()];
		CodePointReader secondFlagReadReader = new CodePointReader("");
		int secondFlagReadLength = 0;
		while (secondFlagReadReader.hasNext()) {
			int codePoint = secondFlagReadReader.next();
			GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
			// Subtracts seed + position from each code point.
			secondFlagReadCodes[secondFlagReadLength] = codec.fromOffset(codec.toOffset(codePoint) - (secondFlagReadSeed + secondFlagReadLength));
			secondFlagReadLength++;
		}
		// Defaults to true when absent; it is staged under the key built in the following loop.
		boolean secondCarriedFlag = prefsDst.getBoolean(new String(secondFlagReadCodes, 0, secondFlagReadLength), true);
		short secondFlagWriteSeed = (short) (CharlieSeed.get() ^ 0xffffab5e);
		int[] secondFlagWriteCodes = new int["".length()];
		CodePointReader secondFlagWriteReader = new CodePointReader("");
		int secondFlagWriteLength = 0;
		while (secondFlagWriteReader.hasNext()) {
			int codePoint = secondFlagWriteReader.next();
			GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
			int value = codec.toOffset(codePoint);
			short[] table = KeyTable.values;
			short tableEntry = table[secondFlagWriteLength % table.length];
			int sum = secondFlagWriteSeed;
			int carry = secondFlagWriteSeed;
			while (carry != 0) {
				int next = sum ^ carry;
				carry = (sum & carry) << 1;
				sum = next;
			}
			// + binds tighter than ^, so mask is tableEntry ^ (2 * seed + position). The line
			// below then adds mask to the codec offset through (a & b) + (a | b).
			int mask = tableEntry ^ sum + secondFlagWriteLength;
			secondFlagWriteCodes[secondFlagWriteLength] = codec.fromOffset((mask & value) + (mask | value));
			int bit = 1;
			while (bit != 0) {
				int next = secondFlagWriteLength ^ bit;
				bit = (secondFlagWriteLength & bit) << 1;
				secondFlagWriteLength = next;
			}
		}
		edit.putBoolean(new String(secondFlagWriteCodes, 0, secondFlagWriteLength), secondCarriedFlag);
		short intReadSeed = (short) (HotelSeed.get() ^ 0xffff8c1d);
		short intReadOffset = (short) (HotelSeed.get() ^ 0xffff82a0);
		int[] intReadCodes = new int["".length()];
		CodePointReader intReadReader = new CodePointReader("");
		int intReadLength = 0;
		while (intReadReader.hasNext()) {
			int codePoint = intReadReader.next();
			GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
			// Subtracts seed + position, written as (a & b) + (a | b); the next line adds the
			// offset in the same form.
			int shifted = codec.toOffset(codePoint) - ((intReadSeed & intReadLength) + (intReadSeed | intReadLength));
			intReadCodes[intReadLength] = codec.fromOffset((shifted & intReadOffset) + (shifted | intReadOffset));
			intReadLength++;
		}
		// Defaults to -1 when absent. Android's typed getters throw ClassCastException if the
		// stored value has a different type, and the other typed reads here work the same way.
		int carriedInt = prefsDst.getInt(new String(intReadCodes, 0, intReadLength), -1);
		edit.putInt(PairDecoder.decodeIndexed("",
				(short) (CharlieSeed.get() ^ 0xffffd5bf), (short) (CharlieSeed.get() ^ 0xffff9037)), carriedInt);
		short floatReadSeed = (short) (HotelSeed.get() ^ 0xffff9223);
		short floatReadOffset = (short) (HotelSeed.get() ^ 0xffffe66a);
		int[] floatReadCodes = new int["".length()];
		CodePointReader floatReadReader = new CodePointReader("");
		int floatReadLength = 0;
		while (floatReadReader.hasNext()) {
			int codePoint = floatReadReader.next();
			GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
			int value = codec.toOffset(codePoint);
			// Starts from seed + position; the carry loop adds the codec offset, and the offset is
			// then subtracted. The write-key loop below adds its offset instead.
			int sum = floatReadSeed + floatReadLength;
			while (value != 0) {
				int next = sum ^ value;
				value = (sum & value) << 1;
				sum = next;
			}
			floatReadCodes[floatReadLength] = codec.fromOffset(sum - floatReadOffset);
			floatReadLength++;
		}
		// Defaults to -1.0F when the key is absent.
		float carriedFloat = prefsDst.getFloat(new String(floatReadCodes, 0, floatReadLength), -1.0F);
		short floatWriteSeed = (short) (AlphaSeed.get() ^ 0x63f5);
		short floatWriteOffset = (short) (AlphaSeed.get() ^ 0x73c1);
		int[] floatWriteCodes = new int["".length()];
		CodePointReader floatWriteReader = new CodePointReader("");
		int floatWriteLength = 0;
		while (floatWriteReader.hasNext()) {
			int codePoint = floatWriteReader.next();
			GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
			int value = codec.toOffset(codePoint);
			int sum = floatWriteSeed + floatWriteLength;
			while (value != 0) {
				int next = sum ^ value;
				value = (sum & value) << 1;
				sum = next;
			}
			floatWriteCodes[floatWriteLength] = codec.fromOffset(sum + floatWriteOffset);
			floatWriteLength++;
		}
		edit.putFloat(new String(floatWriteCodes, 0, floatWriteLength), carriedFloat);
		int secondCarriedInt = prefsDst.getInt(XorDecoder.decodeTabled("",
				(short) (CharlieSeed.get() ^ 0xffffab42)), 300);
		edit.putInt(OffsetDecoder.decodeIndexed("", (short) (AlphaSeed.get() ^ 0x267),
				(short) (AlphaSeed.get() ^ 0x185)), secondCarriedInt);
		// Each key-remapping string defaults to its resource string when prefsDst lacks it.
		String numericP1Default = getResources().getString(R.string.key_remapping_default_numeric_p1);
		short numericP1Seed = (short) (HotelSeed.get() ^ 0xffffdf8f);
		short numericP1Step = (short) (HotelSeed.get() ^ 0xffff96e7);
		int[] numericP1Codes = new int["".length()];
		CodePointReader numericP1Reader = new CodePointReader("");
		int numericP1Length = 0;
		while (numericP1Reader.hasNext()) {
			int codePoint = numericP1Reader.next();
			GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
			// Subtracts (position * step) ^ seed, as in the first string key above.
			numericP1Codes[numericP1Length] = codec.fromOffset(codec.toOffset(codePoint) - (numericP1Length * numericP1Step ^ numericP1Seed));
			numericP1Length = (numericP1Length & 1) + (numericP1Length | 1);
		}
		String numericP1 = prefsDst.getString(new String(numericP1Codes, 0, numericP1Length), numericP1Default);
		edit.putString(ShiftDecoder.decodeTwoKey("",
				(short) (DeltaSeed.get() ^ 0x5070), (short) (DeltaSeed.get() ^ 0x75d4)), numericP1);
		String numericP2Default = getResources().getString(R.string.key_remapping_default_numeric_p2);
		String numericP2 = prefsDst.getString(XorDecoder.decodeIndexed("",
				(short) (GolfSeed.get() ^ 0x61ea)), numericP2Default);
		short numericP2Seed = (short) (CharlieSeed.get() ^ 0xffffdcef);
		int[] numericP2Codes = new int["".length()];
		CodePointReader numericP2Reader = new CodePointReader("");
		int numericP2Length = 0;
		while (numericP2Reader.hasNext()) {
			int codePoint = numericP2Reader.next();
			GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
			int value = codec.toOffset(codePoint);
			// 2 * seed, plus the seed again in the first carry loop, plus the position in the
			// second, gives 3 * seed + position. The result is added to the codec offset.
			int sum = (numericP2Seed & numericP2Seed) + (numericP2Seed | numericP2Seed);
			int carry = numericP2Seed;
			while (carry != 0) {
				int next = sum ^ carry;
				carry = (sum & carry) << 1;
				sum = next;
			}
			int indexCarry = numericP2Length;
			while (indexCarry != 0) {
				int next = sum ^ indexCarry;
				indexCarry = (sum & indexCarry) << 1;
				sum = next;
			}
			numericP2Codes[numericP2Length] = codec.fromOffset((sum & value) + (sum | value));
			int bit = 1;
			while (bit != 0) {
				int next = numericP2Length ^ bit;
				bit = (numericP2Length & bit) << 1;
				numericP2Length = next;
			}
		}
		edit.putString(new String(numericP2Codes, 0, numericP2Length), numericP2);
		String numericP3Default = getResources().getString(R.string.key_remapping_default_numeric_p3);
		String numericP3 = prefsDst.getString(TableDecoder.decode("",
				(short) (EchoSeed.get() ^ 0x3fca)), numericP3Default);
		edit.putString(ShiftDecoder.decode("",
				(short) (BravoSeed.get() ^ 0xffffc636)), numericP3);
		String numericP4Default = getResources().getString(R.string.key_remapping_default_numeric_p4);
		short numericP4Seed = (short) (FoxtrotSeed.get() ^ 0xffffcf20);
		int[] numericP4Codes = new int["".length()];
		CodePointReader numericP4Reader = new CodePointReader("");
		int numericP4Length = 0;
		while (numericP4Reader.hasNext()) {
			int codePoint = numericP4Reader.next();
			GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
			int value = codec.toOffset(codePoint);
			short[] table = KeyTable.values;
			// + binds tighter than ^, so the amount subtracted is table entry ^ (seed + position).
			numericP4Codes[numericP4Length] = codec.fromOffset(value - (table[numericP4Length % table.length] ^ numericP4Seed + numericP4Length));
			int bit = 1;
			while (bit != 0) {
				int next = numericP4Length ^ bit;
				bit = (numericP4Length & bit) << 1;
				numericP4Length = next;
			}
		}
		String numericP4 = prefsDst.getString(new String(numericP4Codes, 0, numericP4Length), numericP4Default);
		edit.putString(MaskDecoder.decodeIndexed("", (short) (EchoSeed.get() ^ 0xea6)), numericP4);
		String alphaP1Default = getResources().getString(R.string.key_remapping_default_alpha_p1);
		String alphaP1 = prefsDst.getString(ShiftDecoder.decodeIndexed("", (short) (AlphaSeed.get() ^ 0x16ed)),
				alphaP1Default);
		// Read under a ShiftDecoder key and staged under a TableDecoder key.
		edit.putString(TableDecoder.decodeTwoKey("", (short) (GolfSeed.get() ^ 0x52bc),
				(short) (GolfSeed.get() ^ 0x519d)), alphaP1);
		String symbolP1Default = getResources().getString(R.string.key_remapping_default_symbol_p1);
		String symbolP1 = prefsDst.getString(MaskDecoder.decodeTabled("",
				(short) (DeltaSeed.get() ^ 0x5722)), symbolP1Default);
		short symbolP1Seed = (short) (HotelSeed.get() ^ 0xffffad5f);
		int[] symbolP1Codes = new int["".length()];
		CodePointReader symbolP1Reader = new CodePointReader("");
		int symbolP1Length = 0;
		while (symbolP1Reader.hasNext()) {
			int codePoint = symbolP1Reader.next();
			GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
			int value = codec.toOffset(codePoint);
			short[] table = KeyTable.values;
			short tableEntry = table[symbolP1Length % table.length];
			// 2 * seed + position is XORed with the table entry, and the result is added to the
			// codec offset.
			int sum = symbolP1Seed + symbolP1Seed;
			int carry = symbolP1Length;
			while (carry != 0) {
				int next = sum ^ carry;
				carry = (sum & carry) << 1;
				sum = next;
			}
			int mask = tableEntry ^ sum;
			symbolP1Codes[symbolP1Length] = codec.fromOffset((mask & value) + (mask | value));
			symbolP1Length++;
		}
		edit.putString(new String(symbolP1Codes, 0, symbolP1Length), symbolP1);
		// A single synchronous commit applies every staged value at once; its boolean result is
		// not checked.
		edit.commit();
	}

	// Mirrors a changed preference into the application preferences
	private void applyChangedPreference(String key,
			SharedPreferences sharedPreferences) {
		// All writes go into the application store and are committed together at the end of the
		// method.
		SharedPreferences.Editor edit = PrefUtil.getPreferences(getActivity().getApplicationContext()).edit();
		// The hash is taken before any key is built; a null key throws here.
		int hashCode = key.hashCode();
		// Keys built before the first switch are each reused as write targets in the second
		// switch. Comparison keys needed by only one case are built inside that case, and only
		// when its hash matches.
		String numericP1Key = PairDecoder.decode("", (short) (AlphaSeed.get() ^ 0x4bab),
				(short) (AlphaSeed.get() ^ 0x6991));
		short firstFlagSeed = (short) (BravoSeed.get() ^ 0xffffd19c);
		short firstFlagStep = (short) (BravoSeed.get() ^ 0xfffff6b6);
		int[] firstFlagCodes = new int["".length()];
		CodePointReader firstFlagReader = new CodePointReader("");
		int firstFlagLength = 0;
		while (firstFlagReader.hasNext()) {
			int codePoint = firstFlagReader.next();
			GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
			// Adds (position * step) ^ seed to each code point.
			firstFlagCodes[firstFlagLength] = codec.fromOffset((firstFlagLength * firstFlagStep ^ firstFlagSeed) + codec.toOffset(codePoint));
			firstFlagLength = (firstFlagLength & 1) + (firstFlagLength | 1);
		}
		String firstFlagKey = new String(firstFlagCodes, 0, firstFlagLength);
		String secondFlagKey = OffsetDecoder.decode("",
				(short) (FoxtrotSeed.get() ^ 0xffff9f02), (short) (FoxtrotSeed.get() ^ 0xffff904e));
		short keyPreviewSeed = (short) (CharlieSeed.get() ^ 0xfffffab4);
		short keyPreviewOffset = (short) (CharlieSeed.get() ^ 0xffffec9f);
		int[] keyPreviewCodes = new int["".length()];
		CodePointReader keyPreviewReader = new CodePointReader("");
		int keyPreviewLength = 0;
		while (keyPreviewReader.hasNext()) {
			int codePoint = keyPreviewReader.next();
			GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
			int value = codec.toOffset(codePoint);
			// Seed plus position, then plus the codec offset, then plus the second offset through
			// (a & b) + (a | b).
			int sum = keyPreviewSeed;
			int carry = keyPreviewLength;
			while (carry != 0) {
				int next = sum ^ carry;
				carry = (sum & carry) << 1;
				sum = next;
			}
			int shifted = sum + value;
			keyPreviewCodes[keyPreviewLength] = codec.fromOffset((shifted & keyPreviewOffset) + (shifted | keyPreviewOffset));
			keyPreviewLength++;
		}
		String keyPreviewKey = new String(keyPreviewCodes, 0, keyPreviewLength);
		String thirdFlagKey = XorDecoder.decodeTabled("", (short) (BravoSeed.get() ^ 0xfffff7a9));
		short fourthFlagSeed = (short) (GolfSeed.get() ^ 0x5070);
		short fourthFlagStep = (short) (GolfSeed.get() ^ 0x1888);
		int[] fourthFlagCodes = new int["".length()];
		CodePointReader fourthFlagReader = new CodePointReader("");
		int fourthFlagLength = 0;
		while (fourthFlagReader.hasNext()) {
			int codePoint = fourthFlagReader.next();
			GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
			int value = codec.toOffset(codePoint);
			short[] table = KeyTable.values;
			short tableEntry = table[fourthFlagLength % table.length];
			// doubled becomes 2 * seed. + binds tighter than ^, so the table entry is XORed with 2
			// * seed + position * step before the codec offset is added.
			int doubled = fourthFlagSeed;
			int carry = fourthFlagSeed;
			while (carry != 0) {
				int next = doubled ^ carry;
				carry = (doubled & carry) << 1;
				doubled = next;
			}
			int product = fourthFlagLength * fourthFlagStep;
			int sum = tableEntry ^ (doubled & product) + (doubled | product);
			while (value != 0) {
				int next = sum ^ value;
				value = (sum & value) << 1;
				sum = next;
			}
			fourthFlagCodes[fourthFlagLength] = codec.fromOffset(sum);
			int bit = 1;
			while (bit != 0) {
				int next = fourthFlagLength ^ bit;
				bit = (fourthFlagLength & bit) << 1;
				fourthFlagLength = next;
			}
		}
		String fourthFlagKey = new String(fourthFlagCodes, 0, fourthFlagLength);
		short offensiveSeed = (short) (CharlieSeed.get() ^ 0xfffff2d5);
		short offensiveStep = (short) (CharlieSeed.get() ^ 0xffffdc42);
		int[] offensiveCodes = new int["".length()];
		CodePointReader offensiveReader = new CodePointReader("");
		int offensiveLength = 0;
		while (offensiveReader.hasNext()) {
			int codePoint = offensiveReader.next();
			GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
			// Subtracts (position * step) ^ seed.
			offensiveCodes[offensiveLength] = codec.fromOffset(codec.toOffset(codePoint) - (offensiveLength * offensiveStep ^ offensiveSeed));
			offensiveLength = (offensiveLength & 1) + (offensiveLength | 1);
		}
		String offensiveKey = new String(offensiveCodes, 0, offensiveLength);
		short floatSeed = (short) (HotelSeed.get() ^ 0xffffeb8f);
		short floatOffset = (short) (HotelSeed.get() ^ 0xffff9267);
		int[] floatCodes = new int["".length()];
		CodePointReader floatReader = new CodePointReader("");
		int floatLength = 0;
		while (floatReader.hasNext()) {
			int codePoint = floatReader.next();
			GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
			// Subtracts seed + position and then the offset.
			floatCodes[floatLength] = codec.fromOffset(codec.toOffset(codePoint) - ((floatSeed & floatLength) + (floatSeed | floatLength)) - floatOffset);
			floatLength = (floatLength & 1) + (floatLength | 1);
		}
		String floatKey = new String(floatCodes, 0, floatLength);
		String reverseNumericKey = XorDecoder.decodeIndexed("", (short) (FoxtrotSeed.get() ^ 0xffffe79c));
		String symbolP1Key = TableDecoder.decodeIndexed("", (short) (AlphaSeed.get() ^ 0x109e));
		short fifthFlagSeed = (short) (DeltaSeed.get() ^ 0x5e47);
		int[] fifthFlagCodes = new int["".length()];
		CodePointReader fifthFlagReader = new CodePointReader("");
		int fifthFlagLength = 0;
		while (fifthFlagReader.hasNext()) {
			int codePoint = fifthFlagReader.next();
			GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
			int value = codec.toOffset(codePoint);
			int doubled = fifthFlagSeed + fifthFlagSeed;
			// Subtracts 2 * seed + position.
			fifthFlagCodes[fifthFlagLength] = codec.fromOffset(value - ((doubled & fifthFlagLength) + (doubled | fifthFlagLength)));
			fifthFlagLength = (fifthFlagLength & 1) + (fifthFlagLength | 1);
		}
		String fifthFlagKey = new String(fifthFlagCodes, 0, fifthFlagLength);
		String sixthFlagKey = ShiftDecoder.decode("",
				(short) (AlphaSeed.get() ^ 0x2ba));
		short intSeed = (short) (EchoSeed.get() ^ 0x3e7e);
		int[] intCodes = new int["".length()];
		CodePointReader intReader = new CodePointReader("");
		int intLength = 0;
		while (intReader.hasNext()) {
			int codePoint = intReader.next();
			GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
			int value = codec.toOffset(codePoint);
			short[] table = KeyTable.values;
			// Subtracts table entry ^ (seed + position).
			intCodes[intLength] = codec.fromOffset(value - (table[intLength % table.length] ^ intSeed + intLength));
			int bit = 1;
			while (bit != 0) {
				int next = intLength ^ bit;
				bit = (intLength & bit) << 1;
				intLength = next;
			}
		}
		String intKey = new String(intCodes, 0, intLength);
		short seventhFlagSeed = (short) (CharlieSeed.get() ^ 0xffff9750);
		int[] seventhFlagCodes = new int["".length()];
		CodePointReader seventhFlagReader = new CodePointReader("");
		int seventhFlagLength = 0;
		while (seventhFlagReader.hasNext()) {
			int codePoint = seventhFlagReader.next();
			GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
			int value = codec.toOffset(codePoint);
			// 2 * seed, plus the position in the carry loop, plus the codec offset.
			int sum = (seventhFlagSeed & seventhFlagSeed) + (seventhFlagSeed | seventhFlagSeed);
			int carry = seventhFlagLength;
			while (carry != 0) {
				int next = sum ^ carry;
				carry = (sum & carry) << 1;
				sum = next;
			}
			seventhFlagCodes[seventhFlagLength] = codec.fromOffset(sum + value);
			seventhFlagLength++;
		}
		String seventhFlagKey = new String(seventhFlagCodes, 0, seventhFlagLength);
		short stringSeed = (short) (BravoSeed.get() ^ 0xffffeba7);
		int[] stringCodes = new int["".length()];
		CodePointReader stringReader = new CodePointReader("");
		int stringLength = 0;
		while (stringReader.hasNext()) {
			int codePoint = stringReader.next();
			GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
			int value = codec.toOffset(codePoint);
			// The seed is XORed with the position, and the codec offset is added to that.
			int sum = stringSeed ^ stringLength;
			while (value != 0) {
				int next = sum ^ value;
				value = (sum & value) << 1;
				sum = next;
			}
			stringCodes[stringLength] = codec.fromOffset(sum);
			stringLength = (stringLength & 1) + (stringLength | 1);
		}
		String stringKey = new String(stringCodes, 0, stringLength);
		String eighthFlagKey = TableDecoder.decodeTwoKey("", (short) (EchoSeed.get() ^ 0x758b), (short) (EchoSeed.get() ^ 0x6ce9));
		String flickKey = MaskDecoder.decodeTabled("", (short) (BravoSeed.get() ^ 0xfffff36d));
		short ninthFlagSeed = (short) (DeltaSeed.get() ^ 0x7da8);
		int[] ninthFlagCodes = new int["".length()];
		CodePointReader ninthFlagReader = new CodePointReader("");
		int ninthFlagLength = 0;
		while (ninthFlagReader.hasNext()) {
			int codePoint = ninthFlagReader.next();
			GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
			int value = codec.toOffset(codePoint);
			short[] table = KeyTable.values;
			// Because + binds tighter than ^, the table entry is XORed with the whole of 2 * seed
			// + position.
			int sum = table[ninthFlagLength % table.length] ^ (ninthFlagSeed & ninthFlagSeed) + (ninthFlagSeed | ninthFlagSeed) + ninthFlagLength;
			while (value != 0) {
				int next = sum ^ value;
				value = (sum & value) << 1;
				sum = next;
			}
			ninthFlagCodes[ninthFlagLength] = codec.fromOffset(sum);
			ninthFlagLength++;
		}
		String ninthFlagKey = new String(ninthFlagCodes, 0, ninthFlagLength);
		String tenthFlagKey = PairDecoder.decode("",
				(short) (CharlieSeed.get() ^ 0xffff9a4f), (short) (CharlieSeed.get() ^ 0xffffe6db));
		String listValueKey = PairDecoder.decodeIndexed("", (short) (EchoSeed.get() ^ 0x7f3f),
				(short) (EchoSeed.get() ^ 0xad9));
		// Resolves the key to an action index, as a switch on strings would
		int action;
		// The hash only narrows the choice, since different strings can share a hash; the equals
		// check decides. A matching hash with a different string yields -1, the same as an unknown
		// key.
		switch (hashCode) {
			case -2076555368:
				if (key.equals(tenthFlagKey)) {
					action = 21;
					break;
				}
				action = -1;
				break;
			case -1859499075:
				if (key.equals(ninthFlagKey)) {
					action = 10;
					break;
				}
				action = -1;
				break;
			case -1642485009:
				if (key.equals(flickKey)) {
					action = 8;
					break;
				}
				action = -1;
				break;
			case -1150743367:
				if (key.equals(eighthFlagKey)) {
					action = 6;
					break;
				}
				action = -1;
				break;
			case -1088415312:
				if (key.equals(stringKey)) {
					action = 15;
					break;
				}
				action = -1;
				break;
			case -955095418:
				if (key.equals(seventhFlagKey)) {
					action = 11;
					break;
				}
				action = -1;
				break;
			case -803541651:
				if (key.equals(intKey)) {
					action = 24;
					break;
				}
				action = -1;
				break;
			case -506739230:
				if (key.equals(sixthFlagKey)) {
					action = 7;
					break;
				}
				action = -1;
				break;
			case -430007822:
				if (key.equals(fifthFlagKey)) {
					action = 17;
					break;
				}
				action = -1;
				break;
			case -311732882:
				{
					// Built only when this hash matches; the break inside the block leaves the
					// whole switch.
					short caseSeed = (short) (BravoSeed.get() ^ 0xfffffe8e);
					int[] caseCodes = new int["".length()];
					CodePointReader caseReader = new CodePointReader("");
					int caseLength = 0;
					while (caseReader.hasNext()) {
						int codePoint = caseReader.next();
						GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
						int value = codec.toOffset(codePoint);
						short[] table = KeyTable.values;
						caseCodes[caseLength] = codec.fromOffset(value - (table[caseLength % table.length] ^ caseSeed + caseLength));
						caseLength = (caseLength & 1) + (caseLength | 1);
					}
					if (key.equals(new String(caseCodes, 0, caseLength))) {
						action = 14;
						break;
					}
					action = -1;
					break;
				}
			case 94985640:
				if (key.equals(symbolP1Key)) {
					action = 30;
					break;
				}
				action = -1;
				break;
			case 199582868:
				if (key.equals(reverseNumericKey)) {
					action = 9;
					break;
				}
				action = -1;
				break;
			case 364733001:
				if (key.equals(floatKey)) {
					action = 23;
					break;
				}
				action = -1;
				break;
			case 523791003:
				if (key.equals(offensiveKey)) {
					action = 16;
					break;
				}
				action = -1;
				break;
			case 566424596:
				if (key.equals(fourthFlagKey)) {
					action = 1;
					break;
				}
				action = -1;
				break;
			case 599661741:
				if (key.equals(thirdFlagKey)) {
					action = 18;
					break;
				}
				action = -1;
				break;
			case 672870994:
				if (key.equals(keyPreviewKey)) {
					action = 4;
					break;
				}
				action = -1;
				break;
			case 877470830:
				if (key.equals(secondFlagKey)) {
					action = 20;
					break;
				}
				action = -1;
				break;
			case 1006911821:
				if (key.equals(firstFlagKey)) {
					action = 12;
					break;
				}
				action = -1;
				break;
			case 1017771091:
				if (key.equals(numericP1Key)) {
					action = 25;
					break;
				}
				action = -1;
				break;
			case 1017771092:
				{
					short caseSeed = (short) (BravoSeed.get() ^ 0xffffb54f);
					int[] caseCodes = new int["".length()];
					CodePointReader caseReader = new CodePointReader("");
					int caseLength = 0;
					while (caseReader.hasNext()) {
						int codePoint = caseReader.next();
						GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
						int value = codec.toOffset(codePoint);
						int sum = caseSeed + caseSeed;
						int carry = caseSeed;
						while (carry != 0) {
							int next = sum ^ carry;
							carry = (sum & carry) << 1;
							sum = next;
						}
						int indexCarry = caseLength;
						while (indexCarry != 0) {
							int next = sum ^ indexCarry;
							indexCarry = (sum & indexCarry) << 1;
							sum = next;
						}
						caseCodes[caseLength] = codec.fromOffset(value - sum);
						caseLength++;
					}
					if (key.equals(new String(caseCodes, 0, caseLength))) {
						action = 26;
						break;
					}
					action = -1;
					break;
				}
			case 1017771093:
				{
					short caseSeed = (short) (GolfSeed.get() ^ 0x1e6d);
					int[] caseCodes = new int[""
							.length()];
					CodePointReader caseReader = new CodePointReader("");
					int caseLength = 0;
					while (caseReader.hasNext()) {
						int codePoint = caseReader.next();
						GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
						int value = codec.toOffset(codePoint);
						int sum = caseSeed + caseSeed;
						int carry = caseLength;
						while (carry != 0) {
							int next = sum ^ carry;
							carry = (sum & carry) << 1;
							sum = next;
						}
						caseCodes[caseLength] = codec.fromOffset(value - sum);
						caseLength = (caseLength & 1) + (caseLength | 1);
					}
					if (key.equals(new String(caseCodes, 0, caseLength))) {
						action = 27;
						break;
					}
					action = -1;
					break;
				}
			case 1017771094:
				{
					short caseSeed = (short) (FoxtrotSeed.get() ^ 0xffffb6e2);
					int[] caseCodes = new int["".length()];
					CodePointReader caseReader = new CodePointReader("");
					int caseLength = 0;
					while (caseReader.hasNext()) {
						int codePoint = caseReader.next();
						GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
						int value = codec.toOffset(codePoint);
						int doubled = caseSeed;
						int carry = caseSeed;
						while (carry != 0) {
							int next = doubled ^ carry;
							carry = (doubled & carry) << 1;
							doubled = next;
						}
						int tripled = (doubled & caseSeed) + (doubled | caseSeed);
						int sum = (tripled & caseLength) + (tripled | caseLength);
						while (value != 0) {
							int next = sum ^ value;
							value = (sum & value) << 1;
							sum = next;
						}
						caseCodes[caseLength] = codec.fromOffset(sum);
						caseLength++;
					}
					if (key.equals(new String(caseCodes, 0, caseLength))) {
						action = 28;
						break;
					}
					action = -1;
					break;
				}
			case 1174931329:
				{
					short caseSeed = (short) (HotelSeed.get() ^ 0xffffe3b3);
					int[] caseCodes = new int[""
							.length()];
					CodePointReader caseReader = new CodePointReader("");
					int caseLength = 0;
					while (caseReader.hasNext()) {
						int codePoint = caseReader.next();
						GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
						int value = codec.toOffset(codePoint);
						int sum = caseSeed;
						int carry = caseLength;
						while (carry != 0) {
							int next = sum ^ carry;
							carry = (sum & carry) << 1;
							sum = next;
						}
						caseCodes[caseLength] = codec.fromOffset(sum + value);
						caseLength++;
					}
					if (key.equals(new String(caseCodes, 0, caseLength))) {
						action = 5;
						break;
					}
					action = -1;
					break;
				}
			case 1228955109:
				// The key is produced only after the hash matches, so other keys never pay for
				// this call.
				if (key.equals(ShiftDecoder.decodeTwoKey("", (short) (HotelSeed.get() ^ 0xfffff8a9),
						(short) (HotelSeed.get() ^ 0xffff8df6)))) {
					action = 22;
					break;
				}
				action = -1;
				break;
			case 1291125311:
				if (key.equals(listValueKey)) {
					action = 13;
					break;
				}
				action = -1;
				break;
			case 1417713026:
				if (key.equals(OffsetDecoder.decodeTabled("",
						(short) (AlphaSeed.get() ^ 0x3ef8), (short) (AlphaSeed.get() ^ 0x8b9)))) {
					action = 19;
					break;
				}
				action = -1;
				break;
			case 1439046978:
				{
					short caseSeed = (short) (DeltaSeed.get() ^ 0x6bbd);
					short caseStep = (short) (DeltaSeed.get() ^ 0x65fb);
					int[] caseCodes = new int["".length()];
					CodePointReader caseReader = new CodePointReader("");
					int caseLength = 0;
					while (caseReader.hasNext()) {
						int codePoint = caseReader.next();
						GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
						int value = codec.toOffset(codePoint);
						short[] table = KeyTable.values;
						short tableEntry = table[caseLength % table.length];
						int sum = caseSeed;
						int carry = caseSeed;
						while (carry != 0) {
							int next = sum ^ carry;
							carry = (sum & carry) << 1;
							sum = next;
						}
						int mask = tableEntry ^ sum + caseLength * caseStep;
						caseCodes[caseLength] = codec.fromOffset((mask & value) + (mask | value));
						int bit = 1;
						while (bit != 0) {
							int next = caseLength ^ bit;
							bit = (caseLength & bit) << 1;
							caseLength = next;
						}
					}
					if (key.equals(new String(caseCodes, 0, caseLength))) {
						action = 0;
						break;
					}
					action = -1;
					break;
				}
			case 1742658319:
				{
					short caseSeed = (short) (HotelSeed.get() ^ 0xffff9b1a);
					int[] caseCodes = new int["".length()];
					CodePointReader caseReader = new CodePointReader("");
					int caseLength = 0;
					while (caseReader.hasNext()) {
						int codePoint = caseReader.next();
						GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
						caseCodes[caseLength] = codec.fromOffset(codec.toOffset(codePoint) - (caseSeed ^ caseLength));
						caseLength = (caseLength & 1) + (caseLength | 1);
					}
					if (key.equals(new String(caseCodes, 0, caseLength))) {
						action = 3;
						break;
					}
					action = -1;
					break;
				}
			case 1757237935:
				{
					short caseSeed = (short) (BravoSeed.get() ^ 0xffffb0a0);
					short caseOffset = (short) (BravoSeed.get() ^ 0xffff8ffe);
					int[] caseCodes = new int["".length()];
					CodePointReader caseReader = new CodePointReader("");
					int caseLength = 0;
					while (caseReader.hasNext()) {
						int codePoint = caseReader.next();
						GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
						int value = codec.toOffset(codePoint);
						int sum = (caseSeed & caseLength) + (caseSeed | caseLength);
						while (value != 0) {
							int next = sum ^ value;
							value = (sum & value) << 1;
							sum = next;
						}
						caseCodes[caseLength] = codec.fromOffset(sum + caseOffset);
						int bit = 1;
						while (bit != 0) {
							int next = caseLength ^ bit;
							bit = (caseLength & bit) << 1;
							caseLength = next;
						}
					}
					if (key.equals(new String(caseCodes, 0, caseLength))) {
						action = 2;
						break;
					}
					action = -1;
					break;
				}
			case 1936717922:
				if (key.equals(OffsetDecoder.decode("",
						(short) (FoxtrotSeed.get() ^ 0xffff8e9d), (short) (FoxtrotSeed.get() ^ 0xffffbcbe)))) {
					action = 29;
					break;
				}
				action = -1;
				break;
			default:
				action = -1;
				break;
		}
		// Each action reads the changed value from sharedPreferences under the incoming key, with
		// a default, and stages it in the application store under a destination key. Action -1
		// stages nothing, but the commit below still runs.
		switch (action) {
			case 0:
				{
					// Defaults to true when the key is absent; the value is written under the key
					// the following loop builds.
					boolean enabled = sharedPreferences.getBoolean(key, true);
					short caseSeed = (short) (EchoSeed.get() ^ 0x191a);
					short caseOffset = (short) (EchoSeed.get() ^ 0x6f00);
					int[] caseCodes = new int["".length()];
					CodePointReader caseReader = new CodePointReader("");
					int caseLength = 0;
					while (caseReader.hasNext()) {
						int codePoint = caseReader.next();
						GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
						// Subtracts seed + position and then the offset.
						caseCodes[caseLength] = codec.fromOffset(codec.toOffset(codePoint) - ((caseSeed & caseLength) + (caseSeed | caseLength)) - caseOffset);
						int bit = 1;
						while (bit != 0) {
							int next = caseLength ^ bit;
							bit = (caseLength & bit) << 1;
							caseLength = next;
						}
					}
					edit.putBoolean(new String(caseCodes, 0, caseLength), enabled);
					break;
				}
			case 1:
				{
					// fourthFlagKey serves both to match the incoming key and as the destination,
					// so the value keeps its key in the application store.
					edit.putBoolean(fourthFlagKey, sharedPreferences.getBoolean(key, true));
					break;
				}
			case 2:
				{
					// The resource default applies only when sharedPreferences no longer holds the
					// key.
					boolean enabled = sharedPreferences.getBoolean(key,
							getResources().getBoolean(R.bool.config_default_vibration_enabled));
					short caseSeed = (short) (FoxtrotSeed.get() ^ 0xfffffc40);
					short caseStep = (short) (FoxtrotSeed.get() ^ 0xfffff8ad);
					int[] caseCodes = new int["".length()];
					CodePointReader caseReader = new CodePointReader("");
					int caseLength = 0;
					while (caseReader.hasNext()) {
						int codePoint = caseReader.next();
						GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
						// Subtracts (position * step) ^ seed.
						caseCodes[caseLength] = codec.fromOffset(codec.toOffset(codePoint) - (caseLength * caseStep ^ caseSeed));
						int bit = 1;
						while (bit != 0) {
							int next = caseLength ^ bit;
							bit = (caseLength & bit) << 1;
							caseLength = next;
						}
					}
					edit.putBoolean(new String(caseCodes, 0, caseLength), enabled);
					break;
				}
			case 3:
				{
					boolean enabled = sharedPreferences.getBoolean(key,
							getResources().getBoolean(R.bool.config_default_sound_enabled));
					// The destination key is built by OffsetDecoder from two seeds.
					edit.putBoolean(OffsetDecoder.decodeIndexed("", (short) (BravoSeed.get() ^ 0xffffcb0c),
							(short) (BravoSeed.get() ^ 0xffffc780)), enabled);
					break;
				}
			case 4:
				{
					// The key-preview value goes to keyPreviewKey, which was also the key compared
					// in the first switch.
					edit.putBoolean(keyPreviewKey,
							sharedPreferences.getBoolean(key,
							getResources().getBoolean(R.bool.config_default_key_preview_popup)));
					break;
				}
			case 5:
				{
					boolean enabled = sharedPreferences.getBoolean(key, true);
					// The destination key is produced only for this action.
					edit.putBoolean(XorDecoder.decodeTabled("", (short) (BravoSeed.get() ^ 0xffffa3b7)), enabled);
					break;
				}
			case 6:
				{
					edit.putBoolean(eighthFlagKey, sharedPreferences.getBoolean(key, true));
					break;
				}
			case 7:
				{
					edit.putBoolean(sixthFlagKey, sharedPreferences.getBoolean(key, true));
					break;
				}
			case 8:
				{
					edit.putBoolean(flickKey, sharedPreferences.getBoolean(key, getResources().getBoolean(R.bool.config_flick)));
					break;
				}
			case 9:
				{
					edit.putBoolean(reverseNumericKey,
							sharedPreferences.getBoolean(key, getResources().getBoolean(R.bool.config_reverse_numeric)));
					break;
				}
			case 10:
				{
					edit.putBoolean(ninthFlagKey, sharedPreferences.getBoolean(key, true));
					break;
				}
			case 11:
				{
					edit.putBoolean(seventhFlagKey, sharedPreferences.getBoolean(key, true));
					break;
				}
			case 12:
				{
					edit.putBoolean(firstFlagKey, sharedPreferences.getBoolean(key, true));
					break;
				}
			// Two different incoming keys land here and both write under listValueKey.
			case 13:
			case 14:
				{
					short caseSeed = (short) (GolfSeed.get() ^ 0x25ff);
					short caseOffset = (short) (GolfSeed.get() ^ 0xd8e);
					int[] caseCodes = new int["".length()];
					CodePointReader caseReader = new CodePointReader("");
					int caseLength = 0;
					while (caseReader.hasNext()) {
						int codePoint = caseReader.next();
						GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
						// Adds seed + position to the codec offset and subtracts the offset; the
						// result is the default when the key is absent.
						caseCodes[caseLength] = codec.fromOffset(caseSeed + caseLength + codec.toOffset(codePoint) - caseOffset);
						caseLength++;
					}
					edit.putString(listValueKey, sharedPreferences.getString(key, new String(caseCodes, 0, caseLength)));
					// Also writes to the default shared preferences, with its own default and its
					// own synchronous commit, which runs before the application-store commit at
					// the end of the method.
					PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
							.putString(listValueKey,
							sharedPreferences.getString(key,
							PairDecoder.decodeTabled("", (short) (DeltaSeed.get() ^ 0x13e2), (short) (DeltaSeed.get() ^ 0x32bd)))).commit();
					break;
				}
			case 15:
				{
					edit.putString(stringKey,
							sharedPreferences.getString(key,
							PairDecoder.decodeIndexed("", (short) (AlphaSeed.get() ^ 0x2fb8), (short) (AlphaSeed.get() ^ 0x5961))));
					break;
				}
			case 16:
				{
					edit.putBoolean(offensiveKey,
							sharedPreferences.getBoolean(key,
							getResources().getBoolean(R.bool.config_block_potentially_offensive)));
					break;
				}
			case 17:
				{
					edit.putBoolean(fifthFlagKey, sharedPreferences.getBoolean(key, true));
					break;
				}
			case 18:
				{
					edit.putBoolean(thirdFlagKey, sharedPreferences.getBoolean(key, true));
					break;
				}
			case 19:
				{
					boolean enabled = sharedPreferences.getBoolean(key, true);
					edit.putBoolean(PairDecoder.decode("",
							(short) (GolfSeed.get() ^ 0x799e), (short) (GolfSeed.get() ^ 0x1725)), enabled);
					break;
				}
			case 20:
				{
					edit.putBoolean(secondFlagKey, sharedPreferences.getBoolean(key, true));
					break;
				}
			case 21:
				{
					edit.putBoolean(tenthFlagKey, sharedPreferences.getBoolean(key, true));
					break;
				}
			case 22:
				{
					// Defaults to -1 when absent.
					int intValue = sharedPreferences.getInt(key, -1);
					short caseSeed = (short) (EchoSeed.get() ^ 0x29e1);
					int[] caseCodes = new int["".length()];
					CodePointReader caseReader = new CodePointReader("");
					int caseLength = 0;
					while (caseReader.hasNext()) {
						int codePoint = caseReader.next();
						GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
						int value = codec.toOffset(codePoint);
						short[] table = KeyTable.values;
						short tableEntry = table[caseLength % table.length];
						int sum = (caseSeed & caseSeed) + (caseSeed | caseSeed);
						int carry = caseLength;
						while (carry != 0) {
							int next = sum ^ carry;
							carry = (sum & carry) << 1;
							sum = next;
						}
						// The table entry XOR (2 * seed + position), plus the codec offset.
						caseCodes[caseLength] = codec.fromOffset((tableEntry ^ sum) + value);
						caseLength = (caseLength & 1) + (caseLength | 1);
					}
					edit.putInt(new String(caseCodes, 0, caseLength), intValue);
					break;
				}
			case 23:
				{
					// -1.0F and, in the next action, 300 match the defaults that
					// copyDefaultPreferences uses for the same kinds of value.
					edit.putFloat(floatKey, sharedPreferences.getFloat(key, -1.0F));
					break;
				}
			case 24:
				{
					edit.putInt(intKey, sharedPreferences.getInt(key, 300));
					break;
				}
			case 25:
				{
					edit.putString(numericP1Key,
							sharedPreferences.getString(key,
							getResources().getString(R.string.key_remapping_default_numeric_p1)));
					break;
				}
			case 26:
				{
					// Each remapping action falls back to its resource string when the key is
					// gone.
					String remapping = sharedPreferences.getString(key,
							getResources().getString(R.string.key_remapping_default_numeric_p2));
					edit.putString(MaskDecoder.decodeTabled("",
							(short) (FoxtrotSeed.get() ^ 0xffffae47)), remapping);
					break;
				}
			case 27:
				{
					String remapping = sharedPreferences.getString(key,
							getResources().getString(R.string.key_remapping_default_numeric_p3));
					edit.putString(TableDecoder.decodeTwoKey("",
							(short) (CharlieSeed.get() ^ 0xffffa299), (short) (CharlieSeed.get() ^ 0xffff85fe)), remapping);
					break;
				}
			case 28:
				{
					String remapping = sharedPreferences.getString(key,
							getResources().getString(R.string.key_remapping_default_numeric_p4));
					short caseSeed = (short) (GolfSeed.get() ^ 0x7f2a);
					int[] caseCodes = new int["".length()];
					CodePointReader caseReader = new CodePointReader("");
					int caseLength = 0;
					while (caseReader.hasNext()) {
						int codePoint = caseReader.next();
						GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
						int value = codec.toOffset(codePoint);
						// Seed XOR position, plus the codec offset through the carry loop.
						int sum = caseSeed ^ caseLength;
						while (value != 0) {
							int next = sum ^ value;
							value = (sum & value) << 1;
							sum = next;
						}
						caseCodes[caseLength] = codec.fromOffset(sum);
						caseLength++;
					}
					edit.putString(new String(caseCodes, 0, caseLength), remapping);
					break;
				}
			case 29:
				{
					String remapping = sharedPreferences.getString(key,
							getResources().getString(R.string.key_remapping_default_alpha_p1));
					edit.putString(MaskDecoder.decodeIndexed("",
							(short) (FoxtrotSeed.get() ^ 0xffffe192)), remapping);
					break;
				}
			case 30:
				{
					edit.putString(symbolP1Key,
							sharedPreferences.getString(key, getResources().getString(R.string.key_remapping_default_symbol_p1)));
					break;
				}
			default:
				break;
		}

        // One synchronous commit for whatever the chosen action staged; when nothing was staged it
        // still runs and writes nothing new.
        edit.commit();
    }

    /**
     * Does nothing; change handling runs through the separate registered listener and
     * applyChangedPreference.
     */
    @Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {}
}
