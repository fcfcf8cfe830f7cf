/*
 * Runs an Android bound service that reads and writes keyboard preferences one CspSetting at a
 * time, with a binder built around this instance and handed to each binding client. The static
 * forwarding methods give code outside the class access to the private read, write and
 * caller-check paths. Reads go through resolveSetting, which maps the setting's ordinal to a
 * preference lookup or a KeyboardSettings query and turns the answer into text: an on marker, an
 * off marker, a number or a stored string. Writes go through writeSetting, which turns text back
 * into a typed preference, puts it into one or two preference stores and commits. Both paths use
 * appContext, so onCreate must have run before either is called.
 */
package com.symbol.ekb;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Binder;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodSubtype;

import com.android.inputmethod.latin.LatinIME;
import androidx.lifecycle.runtime2.R;

import java.util.ArrayList;
import java.util.HashSet;

import app.keyboard.AppApkLocator;
import app.keyboard.ByteDecoder;
import app.keyboard.CharCursor;
import app.keyboard.ClientCspBinder;
import app.keyboard.ClientCspStore;
import app.keyboard.CommandRunner;
import app.keyboard.CspSetting;
import app.keyboard.Entropy;
import app.keyboard.EntropySource;
import app.keyboard.KeyboardServices;
import app.keyboard.KeyboardSettings;
import app.keyboard.MersenneTwister;
import app.keyboard.NameCipher;
import app.keyboard.NoiseSource;
import app.keyboard.PrefUtil;
import app.keyboard.RandomSource;
import app.keyboard.SeedGenerator;
import app.keyboard.SeedProvider;
import app.keyboard.SeedRandom;
import app.keyboard.ShortTable;
import app.keyboard.StringCipher;
import app.keyboard.StringUtils;
import app.keyboard.TextCipher;
import app.keyboard.ZipUtils;

public class EKbClientCsp extends Service {	
	
	/**
	 * Used as the log tag by writeSetting, both for its error log when the default preferences
	 * cannot be opened and for its debug lines in case 1.
	 */
	public static final String className = EKbClientCsp.class.getSimpleName();
    
	/**
	 * Cache of callers that already passed the package check. isCallerAllowed clears the list
	 * before each add, so in the shown code it holds at most one uid at a time.
	 */
	public ArrayList<Integer> allowedUids = new ArrayList<Integer>();

	/**
	 * Stays null until onCreate assigns the application context. resolveSetting and writeSetting
	 * dereference it without a check, so they depend on onCreate having run first.
	 */
	public Context appContext = null;

	/**
	 * Created once per service instance with a reference back to this service. onBind returns this
	 * same object for every intent.
	 */
	public final ClientCspBinder binder = new ClientCspStore(this);

	/**
	 * Static entry point that forwards to the private resolveSetting. It lets code holding a
	 * service reference read a setting, and passes on the NameNotFoundException that the private
	 * method declares.
	 */
	public static String getSettingValue(EKbClientCsp ekbClientCsp, CspSetting setting)
			throws PackageManager.NameNotFoundException 
	{
		return ekbClientCsp.resolveSetting(setting);
	}

	public static String getClassName() {
		return className;
	}

	/**
	 * Forwards to isCallerAllowed. That method reads Binder.getCallingUid, so the answer is only
	 * meaningful while a binder call is being handled on the current thread.
	 */
	public static boolean checkCaller(EKbClientCsp ekbClientCsp) {
		return ekbClientCsp.isCallerAllowed();
	}
	
	/**
	 * Forwards to the private writeSetting, which commits its changes before it returns.
	 */
	public static void applySetting(EKbClientCsp ekbClientCsp, CspSetting setting, String value)
	{
		ekbClientCsp.writeSetting(setting, value);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// With START_NOT_STICKY the system does not recreate the service after killing it unless a
		// new start request arrives. Binding does not depend on this return value.
		return Service.START_NOT_STICKY;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Must be set before any read or write, because both resolveSetting and writeSetting
		// obtain their preferences and resources through this field.
		appContext = this.getApplicationContext();
		// Default preference values are installed when the service is created, so later lookups
		// can find the stored keys.
		KeyboardSettings.setupDefaultPreferences(this.getApplicationContext());
	}
	
	@Override
	public IBinder onBind(Intent intent) 
	{
		// The same binder instance is returned whatever the intent contains, so any client that
		// binds talks to one shared object.
		return this.binder;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Decides whether the current binder caller may use the service. A uid that is already cached
	 * passes at once. Otherwise the uid is mapped to a package name and checked by
	 * CommandRunner.isPackageTrusted. On success the cache is replaced by that uid. Example: uid
	 * 10050 passes and is cached; then 10051 passes and replaces it; the next call from 10050 runs
	 * the package check again.
	 */
	private boolean isCallerAllowed() {
		/* Get caller's unique user id */
		int callerUid = Binder.getCallingUid();
		
		/* The uid of the last allowed caller is cached, so no need to check the package again. */
		if(allowedUids.contains(callerUid) == true)
			return true;
		
		PackageManager pmap = getPackageManager();
		// PackageManager.getNameForUid returns null for a uid it does not know, and that null is
		// passed straight to the trust check.
		String packageName = pmap.getNameForUid(callerUid);
		
		if(CommandRunner.isPackageTrusted(getApplicationContext(), packageName)== true)
		{
			// Clearing before adding keeps the cache at a single entry, so a newly allowed caller
			// evicts the previous one.
			allowedUids.clear();
			allowedUids.add(callerUid);
			return true;
		}

		// A rejected uid is not remembered, so each call from it repeats the package lookup.
		return false;
	}

	/**
	 * Returns the current value of one setting as text, chosen by the setting's ordinal. Boolean
	 * settings return enabledValue when true, or break out of the switch to disabledValue. Numeric
	 * settings return their number as text, and string settings return the stored preference or a
	 * resource default. Ordinals with no case return the empty value string. The order of the case
	 * labels does not matter, because each case either returns or breaks.
	 */
	private String resolveSetting(CspSetting setting) 
			throws PackageManager.NameNotFoundException 
	{
		SharedPreferences prefs = PrefUtil.getPreferences(appContext);
		Resources res = appContext.getResources();
		int ordinal = setting.ordinal();
		// Used only by case 27: 0 and 1 pick between two stored selector values, and -1 marks
		// anything else.
		int selectedIndex = 0;
		// Starts empty. It is returned unchanged for ordinals with no case and for negative
		// numeric readings. Only the fall-through after the switch replaces it with disabledValue.
		String value = "";

		// Two per-call values, offset and shift, drive a per-character transform of a source
		// string. Each character code becomes code + offset + index - shift. With offset - shift
		// equal to 3, for example, code 65 at index 0 becomes 68, and the same code at index 1
		// becomes 69.
		short markerOffset = (short) (Entropy.getIdentityHash() ^ 0x4cce);
		short markerShift = (short) (Entropy.getIdentityHash() ^ 0x6754);
		int[] markerCodes = new int["".length()];
		CharCursor markerCursor = new CharCursor("");
		int markerLength = 0;
		while (markerCursor.hasNext()) {
			int ch = markerCursor.next();
			ByteDecoder decoder = ByteDecoder.forChar(ch);
			int code = decoder.decode(ch);
			markerCodes[markerLength] = decoder.encode(markerOffset + markerLength + code - markerShift);
			markerLength++;
		}
		// Returned when the queried setting is off
		String disabledValue = new String(markerCodes, 0, markerLength);
		// Returned when the queried setting is on
		String enabledValue = StringUtils.decode("", (short) (SeedProvider.getSeed() ^ 0x1b3f),
				(short) (SeedProvider.getSeed() ^ 0x4e07));

		// Dispatches on the ordinal of the CspSetting enum, so reordering the enum's constants
		// would change which branch each setting reaches.
		switch (ordinal) {
		// Cases 1 and 2 read a boolean preference whose key is built character by character. The
		// default is true, so a key that has never been stored reports the on marker.
		case 1: {
			short offset = (short) (SeedRandom.getSeed() ^ 0xffffd37f);
			short shift = (short) (SeedRandom.getSeed() ^ 0xffffce65);
			int[] codes = new int["".length()];
			CharCursor cursor = new CharCursor("");
			int length = 0;
			while (cursor.hasNext()) {
				int ch = cursor.next();
				ByteDecoder decoder = ByteDecoder.forChar(ch);
				int code = decoder.decode(ch);
				codes[length] = decoder.encode(offset + length + code - shift);
				length++;
			}
			if (prefs.getBoolean(new String(codes, 0, length), true)) {
				return enabledValue;
			}
			break;
		}
		case 2: {
			short mask = (short) (SeedGenerator.getCachedSeed() ^ 0xffffe6d6);
			short factor = (short) (SeedGenerator.getCachedSeed() ^ 0xffffe44d);
			int[] codes = new int["".length()];
			CharCursor cursor = new CharCursor("");
			int length = 0;
			while (cursor.hasNext()) {
				int ch = cursor.next();
				ByteDecoder decoder = ByteDecoder.forChar(ch);
				int code = decoder.decode(ch);
				// Java binds * before ^, so the per-character key is (index * factor) ^ mask, and
				// that key is added to the code. Example: with factor 2 and mask 1, index 3 gives
				// 6 ^ 1 = 7, so 7 is added to that character's code.
				codes[length] = decoder.encode((length * factor ^ mask) + code);
				length++;
			}
			if (prefs.getBoolean(new String(codes, 0, length), true)) {
				return enabledValue;
			}
			break;
		}
		// Cases 3, 4, 5 and 20 to 25 hand the decision to KeyboardSettings predicates, which
		// combine the stored preferences with resource defaults.
		case 3:
			if (KeyboardSettings.isVibrationEnabled(prefs, res)) {
				return enabledValue;
			}
			break;
		case 4:
			if (KeyboardSettings.isSoundEnabled(prefs, res)) {
				return enabledValue;
			}
			break;
		case 5:
			if (KeyboardSettings.isKeyPreviewPopupEnabled(prefs, res)) {
				return enabledValue;
			}
			break;
		case 6:
			// Case 6 needs both conditions: speech recognition must be available, and the stored
			// preference must be true, with a default of true. When recognition is unavailable the
			// off marker is returned whatever is stored.
			if (KeyboardSettings.isSpeechRecognitionAvailable(appContext)
					&& prefs.getBoolean(StringUtils.decodeShifted("",
							(short) (MersenneTwister.nextInt() ^ 0x472d),
							(short) (MersenneTwister.nextInt() ^ 0x5b76)), true)) {
				return enabledValue;
			}
			break;
		case 20:
			if (KeyboardSettings.isSecondaryFlagEnabled(prefs)) {
				return enabledValue;
			}
			break;
		case 21:
			if (KeyboardSettings.isFlickEnabled(prefs, res)) {
				return enabledValue;
			}
			break;
		case 22:
			if (KeyboardSettings.isOffensiveWordBlockEnabled(prefs, res)) {
				return enabledValue;
			}
			break;
		case 23:
			if (KeyboardSettings.isSettingEnabled(prefs)) {
				return enabledValue;
			}
			break;
		case 24:
			if (KeyboardSettings.isDefaultFlagEnabled(prefs)) {
				return enabledValue;
			}
			break;
		case 25:
			if (KeyboardSettings.isLegacyDefaultEnabled(prefs)) {
				return enabledValue;
			}
			break;
		case 26:
			// Case 26 returns whatever text getSelectedTab produces rather than an on or off
			// marker.
			return KeyboardSettings.getSelectedTab(prefs, res);
		case 27: {
			// Reads a stored selector string, defaulting to empty. The switch on hashCode is only
			// a quick filter. The equals check inside each branch confirms the match, so two
			// strings that share a hash code are still told apart.
			String selValue = prefs.getString(StringCipher.decodeTwoKeys("",
					(short) (EntropySource.getSeedInt() ^ 0xffffe2db),
					(short) (EntropySource.getSeedInt() ^ 0xffff8ffd)), "");
			switch (selValue.hashCode()) {
			case 47665: {
				short offset = (short) (Entropy.getIdentityHash() ^ 0x7a0e);
				int[] codes = new int["".length()];
				CharCursor cursor = new CharCursor("");
				int length = 0;
				while (cursor.hasNext()) {
					int ch = cursor.next();
					ByteDecoder decoder = ByteDecoder.forChar(ch);
					int code = decoder.decode(ch);
					// The table entry cycles with the character index modulo the table's length,
					// so strings longer than the table reuse its entries from the start.
					short mask = ShortTable.KEYS[length % ShortTable.KEYS.length];
					int key = mask ^ (offset + offset + length);
					codes[length] = decoder.encode(key + code);
					length++;
				}
				if (selValue.equals(new String(codes, 0, length))) {
					break;
				}
				// Reached when the hash matched but equals did not, which is a hash collision. The
				// string then counts as unknown.
				selectedIndex = -1;
				break;
			}
			case 47666:
				if (selValue.equals(TextCipher.decodeBasic("", (short) (RandomSource.seedInt() ^ 0x3190)))) {
					selectedIndex = 1;
					break;
				}
				selectedIndex = -1;
				break;
			default:
				selectedIndex = -1;
				break;
			}
			// Index 1 maps to the legacy label. Both 0 and -1, meaning a match on the first value
			// or an unknown or missing string, map to the tabs label.
			return selectedIndex != 0
					? selectedIndex != 1 ? (String) getResources().getText(R.string.tabs)
					: (String) getResources().getText(R.string.legacy)
					: (String) getResources().getText(R.string.tabs);
		}
		case 8:
			if (KeyboardSettings.isReverseNumericEnabled(prefs, res)) {
				return enabledValue;
			}
			break;
		case 9: {
			short offset = (short) (MersenneTwister.nextInt() ^ 0x1a8e);
			int[] codes = new int["".length()];
			CharCursor cursor = new CharCursor("");
			int length = 0;
			while (cursor.hasNext()) {
				int ch = cursor.next();
				ByteDecoder decoder = ByteDecoder.forChar(ch);
				int code = decoder.decode(ch);
				codes[length] = decoder.encode((offset ^ length) + code);
				length++;
			}
			// Unlike most boolean cases here, case 9 defaults to false, so a key that has never
			// been stored reports the off marker.
			if (prefs.getBoolean(new String(codes, 0, length), false)) {
				return enabledValue;
			}
			break;
		}
		case 10:
			// Cases 10 to 12 read boolean preferences through key helpers from other classes, each
			// defaulting to true.
			if (prefs.getBoolean(TextCipher.decodeAdditive("", (short) (SeedGenerator.getCachedSeed() ^ 0xffffb160)), true)) {
				return enabledValue;
			}
			break;
		case 11:
			if (prefs.getBoolean(TextCipher.decodeXored("", (short) (NoiseSource.readSeed() ^ 0xfffffe99)), true)) {
				return enabledValue;
			}
			break;
		case 12:
			if (prefs.getBoolean(NameCipher.decodeSingle("", (short) (RandomSource.seedInt() ^ 0x781d)), true)) {
				return enabledValue;
			}
			break;
		case 13: {
			// Case 13 takes its default from a resource boolean, so a missing key follows the
			// build configuration rather than a fixed value.
			boolean defaultPrediction = res.getBoolean(R.bool.config_default_next_word_prediction);
			if (prefs.getBoolean(StringCipher.decodeIndexed("",
					(short) (EntropySource.getSeedInt() ^ 0xffffc1fc)), defaultPrediction)) {
				return enabledValue;
			}
			break;
		}
		case 14:
			// Cases 14, 16, 40 and 42 report whether a value has been changed from its resource
			// default: a value equal to the default gives the off marker, and any other value
			// gives the on marker.
			if (KeyboardSettings.getVibrationDuration(prefs, res) == KeyboardSettings
					.getDefaultVibrationDuration(res)) {
				break;
			}
			return enabledValue;
		case 15:
			// A negative duration returns the empty value instead of a number. Any other duration
			// is returned as text through String.valueOf.
			if (KeyboardSettings.getVibrationDuration(prefs, res) < 0.0F) {
				return value;
			}
			return String.valueOf(KeyboardSettings.getVibrationDuration(prefs, res));
		case 16:
			if (KeyboardSettings.getKeyPressVolume(prefs, res) == KeyboardSettings
					.getDefaultKeyPressVolume(res)) {
				break;
			}
			return enabledValue;
		case 17:
			if (KeyboardSettings.getKeyPressVolume(prefs, res) < 0.0F) {
				return value;
			}
			// The stored volume is a fraction scaled to a whole percent and truncated, so 0.75
			// reports "75" and 0.333 reports "33".
			return String.valueOf((int) (KeyboardSettings.getKeyPressVolume(prefs, res) * 100.0F));
		case 40:
			if (KeyboardSettings.getKeyboardHeight(prefs, res) == KeyboardSettings.getDefaultKeyboardHeight(res)) {
				break;
			}
			return enabledValue;
		case 41:
			if (KeyboardSettings.getKeyboardHeight(prefs, res) < 0.0F) {
				return value;
			}
			// Height and width, in cases 41 and 43, are scaled by 100 and truncated in the same
			// way as the volume in case 17.
			return String.valueOf((int) (KeyboardSettings.getKeyboardHeight(prefs, res) * 100.0F));
		case 42:
			if (KeyboardSettings.getKeyboardWidth(prefs, res) == KeyboardSettings.getDefaultKeyboardWidth(res)) {
				break;
			}
			return enabledValue;
		case 43:
			if (KeyboardSettings.getKeyboardWidth(prefs, res) < 0.0F) {
				return value;
			}
			return String.valueOf((int) (KeyboardSettings.getKeyboardWidth(prefs, res) * 100.0F));
		case 18:
			// Case 18 reports the on marker unconditionally.
			return enabledValue;
		case 19:
			return String.valueOf(KeyboardSettings.getLongpressTimeout(prefs, res));
		case 28: {
			// Cases 28 and 29 return a stored string, and a missing key falls back to the resource
			// default.
			String defaultValue = res.getString(R.string.key_remapping_default_numeric_p1);
			return prefs.getString(StringCipher.decodeWithOffset("",
					(short) (Entropy.getIdentityHash() ^ 0x7373)), defaultValue);
		}
		case 29: {
			String defaultValue = res.getString(R.string.key_remapping_default_numeric_p2);
			return prefs.getString(AppApkLocator.decryptSecondary("",
					(short) (SeedProvider.getSeed() ^ 0x54ad)), defaultValue);
		}
		case 30: {
			// Cases 30 to 33 first check whether the input method is active together with a second
			// flag. When both hold, a fixed selector label from resources is returned and the
			// stored remap value is ignored.
			boolean bHMF = KeyboardSettings.isInputMethodActive(prefs, res);
			if (bHMF && KeyboardSettings.isLegacyDefaultEnabled(prefs)) {
				return getResources().getString(R.string.keyboard_selector_symbols);
			}
			String defaultValue = res.getString(R.string.key_remapping_default_numeric_p3);
			short offset = (short) (MersenneTwister.nextInt() ^ 0x28c4);
			short shift = (short) (MersenneTwister.nextInt() ^ 0x7165);
			int[] codes = new int["".length()];
			CharCursor cursor = new CharCursor("");
			int length = 0;
			while (cursor.hasNext()) {
				int ch = cursor.next();
				ByteDecoder decoder = ByteDecoder.forChar(ch);
				int code = decoder.decode(ch);
				codes[length] = decoder.encode(code - (offset + length) - shift);
				length++;
			}
			return prefs.getString(new String(codes, 0, length), defaultValue);
		}
		case 31: {
			boolean bHMF = KeyboardSettings.isInputMethodActive(prefs, res);
			if (bHMF && KeyboardSettings.isDefaultFlagEnabled(prefs)) {
				return getResources().getString(R.string.keyboard_selector_alpha);
			}
			String defaultValue = res.getString(R.string.key_remapping_default_numeric_p4);
			return prefs.getString(ZipUtils.decodeRotated("",
					(short) (SeedGenerator.getCachedSeed() ^ 0xffffb7d3),
					(short) (SeedGenerator.getCachedSeed() ^ 0xffffb3de)), defaultValue);
		}
		case 32: {
			boolean bHMF = KeyboardSettings.isInputMethodActive(prefs, res);
			if (bHMF && KeyboardSettings.isSettingEnabled(prefs)) {
				return getResources().getString(R.string.keyboard_selector_numeric);
			}
			String defaultValue = res.getString(R.string.key_remapping_default_alpha_p1);
			return prefs.getString(ZipUtils.decodeMasked("",
					(short) (NoiseSource.readSeed() ^ 0xffffa9da),
					(short) (NoiseSource.readSeed() ^ 0xffff924a)), defaultValue);
		}
		case 33: {
			boolean bHMF = KeyboardSettings.isInputMethodActive(prefs, res);
			if (bHMF && KeyboardSettings.isDefaultFlagEnabled(prefs)) {
				return getResources().getString(R.string.keyboard_selector_alpha);
			}
			String defaultValue = res.getString(R.string.key_remapping_default_symbol_p1);
			short offset = (short) (EntropySource.getSeedInt() ^ 0xffffa2a1);
			int[] codes = new int["".length()];
			CharCursor cursor = new CharCursor("");
			int length = 0;
			while (cursor.hasNext()) {
				int ch = cursor.next();
				ByteDecoder decoder = ByteDecoder.forChar(ch);
				int code = decoder.decode(ch);
				codes[length] = decoder.encode(code - (offset ^ length));
				length++;
			}
			return prefs.getString(new String(codes, 0, length), defaultValue);
		}
		case 38:
			// Case 38 returns a description of the input method together with all its subtypes.
			// Case 39 returns only the hash code of the current subtype.
			return describeInputMethod();
		case 39:
			return String.valueOf(KeyboardServices.getInstance().getSubtypeManager().getCurrentSubtype().hashCode());
		default:
			return value;
		}
		// Reached only by a break from one of the boolean or comparison cases, which means the
		// setting is off or still at its default.
		value = disabledValue;
		return value;
	}
	
	/**
	 * Stores a new value for one setting. Edits go to the main preferences, and most cases also
	 * mirror them into the default shared preferences when the persist flag is true and that
	 * editor exists. Each case checks the value first: boolean cases skip a special marker value,
	 * numeric cases parse and clamp, and string cases skip empty input. The main editor is
	 * committed at the end; the mirror is committed only under the same flag.
	 */
	private void writeSetting(CspSetting setting, String value) {
		SharedPreferences prefs = PrefUtil.getPreferences(appContext);
		SharedPreferences.Editor editor = prefs.edit();
		Resources res = appContext.getResources();
		// These device-protected preferences are used only to read the persist flag.
		SharedPreferences prefsDP = PrefUtil.getPreferences(createDeviceProtectedStorageContext());

		short flagMask = (short) (RandomSource.seedInt() ^ 0x67ee);
		short flagFactor = (short) (RandomSource.seedInt() ^ 0x3795);
		int[] flagCodes = new int["".length()];
		CharCursor flagCursor = new CharCursor("");
		int flagLength = 0;
		while (flagCursor.hasNext()) {
			int ch = flagCursor.next();
			ByteDecoder decoder = ByteDecoder.forChar(ch);
			int code = decoder.decode(ch);
			flagCodes[flagLength] = decoder.encode(code - (flagLength * flagFactor ^ flagMask));
			flagLength++;
		}
		// The persist flag defaults to true when the key is absent. It gates most mirrored writes
		// and the final commit of the mirror editor.
		boolean perist = prefsDP.getBoolean(new String(flagCodes, 0, flagLength), true);
		// Used by cases 15 and 17. It stays 0 when the parsed value is negative, so negative input
		// becomes 0.
		int requested = 0;

		SharedPreferences.Editor editorDP;
		try 
		{
			editorDP = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
		} catch (Exception e) {
			Log.e(className, e.getMessage());
			editorDP = null;
			perist = false;
		}

		int ordinal = setting.ordinal();
		// Serves two roles: in case 17 it is the cap used when the request exceeds 100, and in
		// cases 41 and 43 it holds the clamped percentage that gets stored.
		int limitedPercent = 100;

		// The volume, vibration, width and height keys are built before the switch because two
		// cases each share them: 14 and 15, 16 and 17, 40 and 41, 42 and 43.
		short volumeOffset = (short) (SeedProvider.getSeed() ^ 0xcb1);
		short volumeShift = (short) (SeedProvider.getSeed() ^ 0x18b1);
		int[] volumeCodes = new int["".length()];
		CharCursor volumeCursor = new CharCursor("");
		int volumeLength = 0;
		while (volumeCursor.hasNext()) {
			int ch = volumeCursor.next();
			ByteDecoder decoder = ByteDecoder.forChar(ch);
			int code = decoder.decode(ch);
			volumeCodes[volumeLength] = decoder.encode(code - (volumeOffset + volumeLength) - volumeShift);
			volumeLength++;
		}
		String volumeKey = new String(volumeCodes, 0, volumeLength);
		String vibrationKey = AppApkLocator.decryptSecondary("", (short) (Entropy.getIdentityHash() ^ 0x6da6));
		String widthKey = StringCipher.decodeWithOffset("", (short) (Entropy.getIdentityHash() ^ 0x5a54));
		String heightKey = StringCipher.decodeIndexed("", (short) (NoiseSource.readSeed() ^ 0xfffff353));

		switch (ordinal) {
		case 1: {
			short logOffset = (short) (SeedProvider.getSeed() ^ 0xa67);
			int[] logCodes = new int["".length()];
			CharCursor logCursor = new CharCursor("");
			int logLength = 0;
			while (logCursor.hasNext()) {
				int ch = logCursor.next();
				ByteDecoder decoder = ByteDecoder.forChar(ch);
				int code = decoder.decode(ch);
				short mask = ShortTable.KEYS[logLength % ShortTable.KEYS.length];
				logCodes[logLength] = decoder.encode(code - (mask ^ (logOffset + logLength)));
				logLength++;
			}
			// Logs a built prefix followed by the negation of isSpecialValue, so the line shows
			// whether the write below will happen.
			Log.d(className, new String(logCodes, 0, logLength) + !isSpecialValue(value));
			// In cases like this one, a value equal to the special marker turns the write into a
			// no-op. A null value is not special, so it goes ahead and stores false.
			if (isSpecialValue(value) == false) {
				Log.d(className, TextCipher.decodeAdditive("", (short) (Entropy.getIdentityHash() ^ 0x5772))
						+ isNonDefaultKey(value));
				// The stored boolean comes from isNonDefaultKey: true for any non-empty value that
				// differs from its comparison string, false for null, empty or an exact match.
				boolean bHMF = isNonDefaultKey(value);
				short offset = (short) (NoiseSource.readSeed() ^ 0xffffebf7);
				int[] codes = new int["".length()];
				CharCursor cursor = new CharCursor("");
				int length = 0;
				while (cursor.hasNext()) {
					int ch = cursor.next();
					ByteDecoder decoder = ByteDecoder.forChar(ch);
					int code = decoder.decode(ch);
					codes[length] = decoder.encode((offset ^ length) + code);
					length++;
				}
				// In case 1 the main and mirror keys are built by different helpers, while cases 2
				// to 9 and 20 to 24 reuse one built key for both stores.
				editor.putBoolean(new String(codes, 0, length), bHMF);
				if ((perist == true) && (editorDP != null)) {
					boolean bDP = isNonDefaultKey(value);
					editorDP.putBoolean(StringCipher.decodeTwoKeys("", (short) (NoiseSource.readSeed() ^ 0xffff867a),
							(short) (NoiseSource.readSeed() ^ 0xffffd257)), bDP);
				}
			}
			break;
		}
		case 2:
			if (isSpecialValue(value) == false) {
				boolean bHMF = isNonDefaultKey(value);
				short offset = (short) (Entropy.getIdentityHash() ^ 0x2439);
				int[] codes = new int["".length()];
				CharCursor cursor = new CharCursor("");
				int length = 0;
				while (cursor.hasNext()) {
					int ch = cursor.next();
					ByteDecoder decoder = ByteDecoder.forChar(ch);
					int code = decoder.decode(ch);
					// Three times the offset plus the index is subtracted from each character
					// code. With an offset of 2, index 1 subtracts 7.
					int tripled = offset + offset + offset;
					codes[length] = decoder.encode(code - (tripled + length));
					length++;
				}
				String tempKey = new String(codes, 0, length);
				editor.putBoolean(tempKey, bHMF);
				if ((perist == true) && (editorDP != null)) {
					editorDP.putBoolean(tempKey, isNonDefaultKey(value));
				}
			}
			break;
		case 3:
			if (isSpecialValue(value) == false) {
				boolean bHMF = isNonDefaultKey(value);
				short offset = (short) (NoiseSource.readSeed() ^ 0xffff962c);
				int[] codes = new int["".length()];
				CharCursor cursor = new CharCursor("");
				int length = 0;
				while (cursor.hasNext()) {
					int ch = cursor.next();
					ByteDecoder decoder = ByteDecoder.forChar(ch);
					int code = decoder.decode(ch);
					// Twice the offset plus the index is subtracted. With an offset of 5, index 2
					// subtracts 12.
					codes[length] = decoder.encode(code - (offset + offset + length));
					length++;
				}
				String tempKey = new String(codes, 0, length);
				editor.putBoolean(tempKey, bHMF);
				if ((perist == true) && (editorDP != null)) {
					editorDP.putBoolean(tempKey, isNonDefaultKey(value));
				}
			}
			break;
		case 4:
			if (isSpecialValue(value) == false) {
				boolean bHMF = isNonDefaultKey(value);
				// The key comes from a helper, and the same key is used for both the main and the
				// mirror store.
				String tempKey = StringCipher.decodeWithOffset("", (short) (SeedGenerator.getCachedSeed() ^ 0xffffb696));
				editor.putBoolean(tempKey, bHMF);
				if ((perist == true) && (editorDP != null)) {
					editorDP.putBoolean(tempKey, isNonDefaultKey(value));
				}
			}
			break;
		case 5:
			if (isSpecialValue(value) == false) {
				boolean bHMF = isNonDefaultKey(value);
				short offset = (short) (SeedRandom.getSeed() ^ 0xffffde09);
				int[] codes = new int["".length()];
				CharCursor cursor = new CharCursor("");
				int length = 0;
				while (cursor.hasNext()) {
					int ch = cursor.next();
					ByteDecoder decoder = ByteDecoder.forChar(ch);
					int code = decoder.decode(ch);
					codes[length] = decoder.encode(offset + length + code);
					length++;
				}
				String tempKey = new String(codes, 0, length);
				editor.putBoolean(tempKey, bHMF);
				if ((perist == true) && (editorDP != null)) {
					editorDP.putBoolean(tempKey, isNonDefaultKey(value));
				}
			}
			break;
		case 6:
			if (isSpecialValue(value) == false) {
				// Case 6 uses the same boolean rule as the other toggle cases; only the key source
				// differs.
				boolean recognizer = isNonDefaultKey(value);
				String recognizerName = NameCipher.decodeDouble("", (short) (NoiseSource.readSeed() ^ 0xffff8b7c),
						(short) (NoiseSource.readSeed() ^ 0xffffbed5));
				editor.putBoolean(recognizerName, recognizer);
				if ((perist == true) && (editorDP != null)) {
					editorDP.putBoolean(recognizerName, isNonDefaultKey(value));
				}
			}
			break;
		case 20:
			if (isSpecialValue(value) == false) {
				boolean bHMF = isNonDefaultKey(value);
				short mask = (short) (RandomSource.seedInt() ^ 0x5156);
				short factor = (short) (RandomSource.seedInt() ^ 0x1709);
				int[] codes = new int["".length()];
				CharCursor cursor = new CharCursor("");
				int length = 0;
				while (cursor.hasNext()) {
					int ch = cursor.next();
					ByteDecoder decoder = ByteDecoder.forChar(ch);
					int code = decoder.decode(ch);
					// Same key rule as case 2 of resolveSetting but subtracted: (index * factor) ^
					// mask is taken from each code.
					codes[length] = decoder.encode(code - (length * factor ^ mask));
					length++;
				}
				String tempKey = new String(codes, 0, length);
				editor.putBoolean(tempKey, bHMF);
				if ((perist == true) && (editorDP != null)) {
					editorDP.putBoolean(tempKey, isNonDefaultKey(value));
				}
			}
			break;
		case 21:
			if (isSpecialValue(value) == false) {
				boolean bHMF = isNonDefaultKey(value);
				short offset = (short) (SeedGenerator.getCachedSeed() ^ 0xfffff17b);
				short factor = (short) (SeedGenerator.getCachedSeed() ^ 0xffffccfb);
				int[] codes = new int["".length()];
				CharCursor cursor = new CharCursor("");
				int length = 0;
				while (cursor.hasNext()) {
					int ch = cursor.next();
					ByteDecoder decoder = ByteDecoder.forChar(ch);
					int code = decoder.decode(ch);
					short mask = ShortTable.KEYS[length % ShortTable.KEYS.length];
					int doubled = offset + offset;
					int step = length * factor;
					// The added key is the table entry XOR (2 * offset + index * factor). The
					// table entry cycles with the index.
					codes[length] = decoder.encode((mask ^ (doubled + step)) + code);
					length++;
				}
				String tempKey = new String(codes, 0, length);
				editor.putBoolean(tempKey, bHMF);
				if ((perist == true) && (editorDP != null)) {
					editorDP.putBoolean(tempKey, isNonDefaultKey(value));
				}
			}
			break;
		case 22:
			if (isSpecialValue(value) == false) {
				boolean inputValue = isNonDefaultKey(value);
				String inputName = AppApkLocator.decryptOffset("", (short) (NoiseSource.readSeed() ^ 0xffff8c0f));
				editor.putBoolean(inputName, inputValue);
				if ((perist == true) && (editorDP != null)) {
					editorDP.putBoolean(inputName, isNonDefaultKey(value));
				}
			}
			break;
		case 23:
			if (isSpecialValue(value) == false) {
				boolean bHMF = isNonDefaultKey(value);
				short offset = (short) (SeedProvider.getSeed() ^ 0x335b);
				short shift = (short) (SeedProvider.getSeed() ^ 0x3be0);
				int[] codes = new int["".length()];
				CharCursor cursor = new CharCursor("");
				int length = 0;
				while (cursor.hasNext()) {
					int ch = cursor.next();
					ByteDecoder decoder = ByteDecoder.forChar(ch);
					int code = decoder.decode(ch);
					codes[length] = decoder.encode(offset + length + code + shift);
					length++;
				}
				String tempKey = new String(codes, 0, length);
				editor.putBoolean(tempKey, bHMF);
				if ((perist == true) && (editorDP != null)) {
					editorDP.putBoolean(tempKey, isNonDefaultKey(value));
				}
			}
			break;
		case 24:
			if (isSpecialValue(value) == false) {
				boolean bHMF = isNonDefaultKey(value);
				short offset = (short) (RandomSource.seedInt() ^ 0x7fb6);
				short shift = (short) (RandomSource.seedInt() ^ 0x7cb7);
				int[] codes = new int["".length()];
				CharCursor cursor = new CharCursor("");
				int length = 0;
				while (cursor.hasNext()) {
					int ch = cursor.next();
					ByteDecoder decoder = ByteDecoder.forChar(ch);
					int code = decoder.decode(ch);
					codes[length] = decoder.encode(offset + length + code - shift);
					length++;
				}
				String tempKey = new String(codes, 0, length);
				editor.putBoolean(tempKey, bHMF);
				if ((perist == true) && (editorDP != null)) {
					editorDP.putBoolean(tempKey, isNonDefaultKey(value));
				}
			}
			break;
		case 25:
			if (isSpecialValue(value) == false) {
				boolean defaultKey = isNonDefaultKey(value);
				String defaultKeyName = StringUtils.decodeXor("",
					(short) (MersenneTwister.nextInt() ^ 0x5285),
					(short) (MersenneTwister.nextInt() ^ 0x4525));
				editor.putBoolean(defaultKeyName, defaultKey);
				// Case 25 mirrors without checking the persist flag. The final mirror commit does
				// check it, though, so when the flag is false this put is never committed.
				if (editorDP != null) {
					boolean defaultKeyP = isNonDefaultKey(value);
					editorDP.putBoolean(defaultKeyName, defaultKeyP);
				}
			}
			break;
		case 26:
			if (isSpecialValue(value) == false) {
				// Case 26 stores the text that getPrefixFromType returns for the incoming value,
				// not the raw value.
				String startingValue = KeyboardSettings
						.getInstance().getPrefixFromType(value);
				short offset = (short) (SeedProvider.getSeed() ^ 0x60c3);
				short shift = (short) (SeedProvider.getSeed() ^ 0x2596);
				int[] codes = new int["".length()];
				CharCursor cursor = new CharCursor("");
				int length = 0;
				while (cursor.hasNext()) {
					int ch = cursor.next();
					ByteDecoder decoder = ByteDecoder.forChar(ch);
					int shifted = decoder.decode(ch) - (offset + length);
					codes[length] = decoder.encode(shifted + shift);
					length++;
				}
				String lengthName = new String(codes, 0, length);
				editor.putString(lengthName, startingValue);
				if ((perist == true) && (editorDP != null)) {
					editorDP.putString(lengthName, startingValue);
				}
			}
			break;
		case 27:
			if (isSpecialValue(value) == false) {
				// Case 27 stores the result of getTypeFromPrefix, the opposite conversion to case
				// 26.
				String selectedValue = KeyboardSettings
						.getInstance().getTypeFromPrefix(value);
				short offset = (short) (SeedRandom.getSeed() ^ 0xffff81bf);
				int[] codes = new int["".length()];
				CharCursor cursor = new CharCursor("");
				int length = 0;
				while (cursor.hasNext()) {
					int ch = cursor.next();
					ByteDecoder decoder = ByteDecoder.forChar(ch);
					int code = decoder.decode(ch);
					int key = ShortTable.KEYS[length % ShortTable.KEYS.length] ^ (offset + offset + length);
					codes[length] = decoder.encode(key + code);
					length++;
				}
				String valueName = new String(codes, 0, length);
				editor.putString(valueName, selectedValue);
				if ((perist == true) && (editorDP != null)) {
					editorDP.putString(valueName, selectedValue);
				}
			}
			break;
		case 8:
			if (isSpecialValue(value) == false) {
				boolean bHMF = isNonDefaultKey(value);
				short offset = (short) (EntropySource.getSeedInt() ^ 0xffffab8c);
				int[] codes = new int["".length()];
				CharCursor cursor = new CharCursor("");
				int length = 0;
				while (cursor.hasNext()) {
					int ch = cursor.next();
					ByteDecoder decoder = ByteDecoder.forChar(ch);
					int code = decoder.decode(ch);
					codes[length] = decoder.encode(code - (offset + length));
					length++;
				}
				String tempKey = new String(codes, 0, length);
				editor.putBoolean(tempKey, bHMF);
				if ((perist == true) && (editorDP != null)) {
					editorDP.putBoolean(tempKey, isNonDefaultKey(value));
				}
			}
			break;
		case 9:
			if (isSpecialValue(value) == false) {
				boolean bHMF = isNonDefaultKey(value);
				String tempKey = StringCipher.decodeTwoKeys("",
						(short) (NoiseSource.readSeed() ^ 0xffffdbcd), (short) (NoiseSource.readSeed() ^ 0xffffcd6d));
				editor.putBoolean(tempKey, bHMF);
				if ((perist == true) && (editorDP != null)) {
					editorDP.putBoolean(tempKey, isNonDefaultKey(value));
				}
			}
			break;
		case 10:
			if (isSpecialValue(value) == false) {
				boolean bHMF = isNonDefaultKey(value);
				// In cases 10 to 13 the main and mirror keys come from different builders, so the
				// two stores use separately built keys for the same setting.
				editor.putBoolean(TextCipher.decodeAdditive("", (short) (RandomSource.seedInt() ^ 0x16b3)), bHMF);
				if ((perist == true) && (editorDP != null)) {
					boolean bDP = isNonDefaultKey(value);
					short offset = (short) (SeedProvider.getSeed() ^ 0xce3);
					int[] codes = new int["".length()];
					CharCursor cursor = new CharCursor("");
					int length = 0;
					while (cursor.hasNext()) {
						int ch = cursor.next();
						ByteDecoder decoder = ByteDecoder.forChar(ch);
						int code = decoder.decode(ch);
						codes[length] = decoder.encode((offset ^ length) + code);
						length++;
					}
					editorDP.putBoolean(new String(codes, 0, length), bDP);
				}
			}
			break;
		case 11:
			if (isSpecialValue(value) == false) {
				boolean bHMF = isNonDefaultKey(value);
				editor.putBoolean(NameCipher.decodeSingle("", (short) (Entropy.getIdentityHash() ^ 0x28c0)), bHMF);
				if ((perist == true) && (editorDP != null)) {
					boolean bDP = isNonDefaultKey(value);
					short offset = (short) (SeedRandom.getSeed() ^ 0xffffdaae);
					int[] codes = new int["".length()];
					CharCursor cursor = new CharCursor("");
					int length = 0;
					while (cursor.hasNext()) {
						int ch = cursor.next();
						ByteDecoder decoder = ByteDecoder.forChar(ch);
						int code = decoder.decode(ch);
						short mask = ShortTable.KEYS[length % ShortTable.KEYS.length];
						codes[length] = decoder.encode(code - (mask ^ (offset + length)));
						length++;
					}
					editorDP.putBoolean(new String(codes, 0, length), bDP);
				}
			}
			break;
		case 12:
			if (isSpecialValue(value) == false) {
				boolean bHMF = isNonDefaultKey(value);
				editor.putBoolean(StringCipher.decodeWithOffset("", (short) (NoiseSource.readSeed() ^ 0xffffe9d0)), bHMF);
				if ((perist == true) && (editorDP != null)) {
					boolean bDP = isNonDefaultKey(value);
					short offset = (short) (Entropy.getIdentityHash() ^ 0x5556);
					int[] codes = new int["".length()];
					CharCursor cursor = new CharCursor("");
					int length = 0;
					while (cursor.hasNext()) {
						int ch = cursor.next();
						ByteDecoder decoder = ByteDecoder.forChar(ch);
						int code = decoder.decode(ch);
						codes[length] = decoder.encode(code - (offset + offset + length));
						length++;
					}
					editorDP.putBoolean(new String(codes, 0, length), bDP);
				}
			}
			break;
		case 13:
			if (isSpecialValue(value) == false) {
				boolean bHMF = isNonDefaultKey(value);
				short offset = (short) (SeedGenerator.getCachedSeed() ^ 0xfffffac2);
				short shift = (short) (SeedGenerator.getCachedSeed() ^ 0xffffab6c);
				int[] codes = new int["".length()];
				CharCursor cursor = new CharCursor("");
				int length = 0;
				while (cursor.hasNext()) {
					int ch = cursor.next();
					ByteDecoder decoder = ByteDecoder.forChar(ch);
					int code = decoder.decode(ch);
					codes[length] = decoder.encode(code - (offset + length) - shift);
					length++;
				}
				editor.putBoolean(new String(codes, 0, length), bHMF);
				if ((perist == true) && (editorDP != null)) {
					boolean bDP = isNonDefaultKey(value);
					editorDP.putBoolean(AppApkLocator.decryptSecondary("",
							(short) (SeedGenerator.getCachedSeed() ^ 0xffffc2ce)), bDP);
				}
			}
			break;
		case 14:
			// Case 14 can only reset the vibration duration: the resource default is written when
			// the value matches the matchesKey string, and any other value writes nothing.
			if ((isSpecialValue(value) == false) && (matchesKey(value) == true)) {
				editor.putInt(vibrationKey, KeyboardSettings.getDefaultVibrationDuration(res));
				if ((perist == true) && (editorDP != null)) {
					editorDP.putInt(vibrationKey, KeyboardSettings.getDefaultVibrationDuration(res));
				}
			}
			break;
		case 15:
			if (TextUtils.isEmpty(value) == false) {
				// Starts as the configured maximum and is lowered to the request when the request
				// is smaller. With a maximum of 100, "250" stores 100, "40" stores 40, and "-5" or
				// "abc" store 0.
				int effectiveDuration = res.getInteger(R.integer.config_max_vibration_duration);
				int valueLength = parseIntOrZero(value);
				if (valueLength >= 0) {
					requested = valueLength;
				}
				// Limit the requested duration to the configured maximum.
				if (effectiveDuration >= requested) {
					effectiveDuration = requested;
				}
				editor.putInt(vibrationKey, effectiveDuration);
				if ((perist == true) && (editorDP != null)) {
					editorDP.putInt(vibrationKey, effectiveDuration);
				}
			}
			break;
		case 16:
			if ((isSpecialValue(value) == false) && (matchesKey(value) == true)) {
				editor.putFloat(volumeKey, KeyboardSettings.getDefaultKeyPressVolume(res));
				if ((perist == true) && (editorDP != null)) {
					editorDP.putFloat(volumeKey, KeyboardSettings.getDefaultKeyPressVolume(res));
				}
			}
			break;
		case 17:
			if (TextUtils.isEmpty(value) == false) {
				int valueInPercentage = parseIntOrZero(value);
				if (valueInPercentage >= 0) {
					requested = valueInPercentage;
				}
				// A request up to 100 becomes a fraction, and anything above uses the cap of 100.
				// "60" stores 0.6, "150" stores 1.0, and "-3" or "abc" store 0.0.
				float effectiveVolume = (100 >= requested ? requested : limitedPercent) / 100.0F;
				editor.putFloat(volumeKey, effectiveVolume);
				if ((perist == true) && (editorDP != null)) {
					editorDP.putFloat(volumeKey, effectiveVolume);
				}
				// This break sits inside the if. An empty value therefore falls into case 40, but
				// matchesKey is false for an empty value there, so nothing is written.
				break;
			}
		case 40:
			if ((isSpecialValue(value) == false) && (matchesKey(value) == true)) {
				editor.putInt(heightKey, KeyboardSettings.getDefaultKeyboardHeight(res));
				if ((perist == true) && (editorDP != null)) {
					editorDP.putInt(heightKey, KeyboardSettings.getDefaultKeyboardHeight(res));
				}
			}
			break;
		case 41:
			if (TextUtils.isEmpty(value) == false) {
				// Clamped to the range 25 to 100. "10" or "abc" store 25, "80" stores 80, and
				// "150" leaves limitedPercent at its starting 100.
				int heightInPercentage = 25;
				int modifiableValue = parseIntOrZero(value);
				if (25 <= modifiableValue) {
					heightInPercentage = modifiableValue;
				}
				if (100 >= heightInPercentage) {
					limitedPercent = heightInPercentage;
				}
				editor.putInt(heightKey, limitedPercent);
				if ((perist == true) && (editorDP != null)) {
					editorDP.putInt(heightKey, limitedPercent);
				}
				// As in case 17, an empty value skips this break and falls into case 42, where the
				// empty value fails matchesKey and nothing is written.
				break;
			}
		case 42:
			if ((isSpecialValue(value) == false) && (matchesKey(value) == true)) {
				editor.putInt(widthKey, KeyboardSettings.getDefaultKeyboardWidth(res));
				if ((perist == true) && (editorDP != null)) {
					editorDP.putInt(widthKey, KeyboardSettings.getDefaultKeyboardWidth(res));
				}
			}
			break;
		case 43:
			if (TextUtils.isEmpty(value) == false) {
				int widthInPercentage = 25;
				int modifiableValue = parseIntOrZero(value);
				if (25 <= modifiableValue) {
					widthInPercentage = modifiableValue;
				}
				if (100 >= widthInPercentage) {
					limitedPercent = widthInPercentage;
				}
				editor.putInt(widthKey, limitedPercent);
				if ((perist == true) && (editorDP != null)) {
					editorDP.putInt(widthKey, limitedPercent);
				}
			}
			break;
		case 19:
			if (TextUtils.isEmpty(value) == false) {
				// Clamped between the configured minimum and maximum. With a minimum of 100 and a
				// maximum of 1000, "50" stores 100, "300" stores 300 and "5000" stores 1000.
				// Non-numeric text parses as 0 and so stores the minimum.
				int modifiableTimeout = res
						.getInteger(R.integer.config_min_longpress_timeout);
				int modifiedTimeout = res
						.getInteger(R.integer.config_max_longpress_timeout);
				int estimatedTimeout = parseIntOrZero(value);
				if (modifiableTimeout <= estimatedTimeout) {
					modifiableTimeout = estimatedTimeout;
				}
				if (modifiedTimeout >= modifiableTimeout)
					modifiedTimeout = modifiableTimeout;
				// The main key comes from a helper, while the mirror key is built separately
				// below.
				editor.putInt(ZipUtils.decodeMasked("", (short) (RandomSource.seedInt() ^ 0x5b7f),
						(short) (RandomSource.seedInt() ^ 0x702b)), modifiedTimeout);
				if ((perist == true) && (editorDP != null)) {
					short mask = (short) (SeedGenerator.getCachedSeed() ^ 0xffffc699);
					short factor = (short) (SeedGenerator.getCachedSeed() ^ 0xfffff9c0);
					int[] codes = new int["".length()];
					CharCursor cursor = new CharCursor("");
					int length = 0;
					while (cursor.hasNext()) {
						int ch = cursor.next();
						ByteDecoder decoder = ByteDecoder.forChar(ch);
						int code = decoder.decode(ch);
						codes[length] = decoder.encode(code - (length * factor ^ mask));
						length++;
					}
					editorDP.putInt(new String(codes, 0, length), modifiedTimeout);
				}
			}
			break;
		case 28:
			if (TextUtils.isEmpty(value) == false) {
				String valueName = StringUtils.decode(
						"",
						(short) (EntropySource.getSeedInt() ^ 0xffff8c10),
						(short) (EntropySource.getSeedInt() ^ 0xffffe4b1));
				editor.putString(valueName, value);
				// Case 28 mirrors without checking the persist flag. As in case 25, the final
				// mirror commit is still gated by that flag.
				if (editorDP != null) {
					String valueNameP = AppApkLocator.decryptOffset("",
							(short) (MersenneTwister.nextInt() ^ 0xba4));
					editorDP.putString(valueNameP, value);
				}
			}
			break;
		case 29:
			if (TextUtils.isEmpty(value) == false) {
				String valueName = StringUtils.decodeXor("",
						(short) (Entropy.getIdentityHash() ^ 0x25b9),
						(short) (Entropy.getIdentityHash() ^ 0x76bf));
				editor.putString(valueName, value);
				if ((perist == true) && (editorDP != null)) {
					String valueNameP = ZipUtils.decodeAlt("", (short)(SeedRandom.getSeed()^ 0xffffb7e1), (short)(SeedRandom.getSeed()^ 0xffff9353));
					editorDP.putString(valueNameP, value);
				}
			}
			break;
		case 30:
			if (TextUtils.isEmpty(value) == false) {
				String valueName = AppApkLocator.decryptPrimary("",
						(short) (SeedGenerator.getCachedSeed() ^ 0xffffa5bb));
				editor.putString(valueName, value);
				if ((perist == true) && (editorDP != null)) {
					short offset = (short) (MersenneTwister.nextInt() ^ 0x2ef);
					short shift = (short) (MersenneTwister.nextInt() ^ 0x56c3);
					int[] codes = new int["".length()];
					CharCursor cursor = new CharCursor("");
					int length = 0;
					while (cursor.hasNext()) {
						int ch = cursor.next();
						ByteDecoder decoder = ByteDecoder.forChar(ch);
						int code = decoder.decode(ch);
						codes[length] = decoder.encode(code - (offset + length) + shift);
						length++;
					}
					editorDP.putString(new String(codes, 0, length), value);
				}
			}
			break;
		case 31:
			if (TextUtils.isEmpty(value) == false) {
				short offset = (short) (SeedGenerator.getCachedSeed() ^ 0xffffd9f7);
				short factor = (short) (SeedGenerator.getCachedSeed() ^ 0xffff957c);
				int[] codes = new int["".length()];
				CharCursor cursor = new CharCursor("");
				int length = 0;
				while (cursor.hasNext()) {
					int ch = cursor.next();
					ByteDecoder decoder = ByteDecoder.forChar(ch);
					int code = decoder.decode(ch);
					short mask = ShortTable.KEYS[length % ShortTable.KEYS.length];
					codes[length] = decoder.encode(code - (mask ^ (length * factor + offset)));
					length++;
				}
				editor.putString(new String(codes, 0, length), value);
				if ((perist == true) && (editorDP != null)) {
					short prefOffset = (short) (Entropy.getIdentityHash() ^ 0x6e80);
					int[] prefCodes = new int["".length()];
					CharCursor prefCursor = new CharCursor("");
					int prefLength = 0;
					while (prefCursor.hasNext()) {
						int ch = prefCursor.next();
						ByteDecoder decoder = ByteDecoder.forChar(ch);
						int code = decoder.decode(ch);
						prefCodes[prefLength] = decoder.encode(code - (prefOffset + prefLength));
						prefLength++;
					}
					editorDP.putString(new String(prefCodes, 0, prefLength), value);
				}
			}
			break;
		case 32:
			if (TextUtils.isEmpty(value) == false) {
				String valueName = TextCipher.decodeAdditive("", (short) (NoiseSource.readSeed() ^ 0xffff8910));
				editor.putString(valueName, value);
				if ((perist == true) && (editorDP != null)) {
					short offset = (short) (NoiseSource.readSeed() ^ 0xffffdd49);
					int[] codes = new int["".length()];
					CharCursor cursor = new CharCursor("");
					int length = 0;
					while (cursor.hasNext()) {
						int ch = cursor.next();
						ByteDecoder decoder = ByteDecoder.forChar(ch);
						int code = decoder.decode(ch);
						codes[length] = decoder.encode((offset ^ length) + code);
						length++;
					}
					editorDP.putString(new String(codes, 0, length), value);
				}
			}
			break;
		case 33:
			if (TextUtils.isEmpty(value) == false) {
				String valueName = NameCipher.decodeSingle("", (short) (SeedRandom.getSeed() ^ 0xffffbb72));
				editor.putString(valueName, value);
				if ((perist == true) && (editorDP != null)) {
					String valueNameP = TextCipher.decodeXored("", (short) (RandomSource.seedInt() ^ 0x5b3a));
					editorDP.putString(valueNameP, value);
				}
			}
			break;
		default:
			break;
		}
		// commit writes synchronously; its boolean result is not checked. The mirror is committed
		// under the same flag-and-null test used by most cases.
		editor.commit();
		if ((perist == true) && (editorDP != null)) {
			editorDP.commit();
		}
	}
	
	/**
	 * True only for a non-null, non-empty value that equals a decoded marker string exactly. Null
	 * and empty values are never special, so the boolean cases go on to write them.
	 */
	private boolean isSpecialValue(String value) {
		return value != null && value.isEmpty() == false
				&& value.compareTo(StringUtils.decode("", (short) (SeedProvider.getSeed() ^ 0x4f5),
						(short) (SeedProvider.getSeed() ^ 0x2530))) == 0;
	}
	
	/**
	 * Builds a comparison string by adding to each character code the key table entry XOR (2 *
	 * offset + index * factor), then tests the value for exact equality. Null or empty input gives
	 * false without building anything.
	 */
	private boolean matchesKey(String value) {
		boolean isMatching = false;
		if (value != null && value.isEmpty() == false) {
			short offset = (short) (NoiseSource.readSeed() ^ 0xffff946b);
			short factor = (short) (NoiseSource.readSeed() ^ 0xffffa147);
			int[] codes = new int["".length()];
			CharCursor cursor = new CharCursor("");
			int length = 0;
			while (cursor.hasNext()) {
				int ch = cursor.next();
				ByteDecoder decoder = ByteDecoder.forChar(ch);
				int code = decoder.decode(ch);
				short mask = ShortTable.KEYS[length % ShortTable.KEYS.length];
				int key = mask ^ (offset + offset + length * factor);
				codes[length] = decoder.encode(key + code);
				length++;
			}
			if (value.compareTo(new String(codes, 0, length)) == 0) {
				isMatching = true;
			}
		}
		return isMatching;
	}

	/**
	 * The reverse sense of an equality test: true when the value is non-empty and differs from the
	 * built string. Null, empty and an exact match give false, and that result is what the toggle
	 * cases store.
	 */
	private boolean isNonDefaultKey(String value) {
		boolean isNonDefaultKey = false;
		if (value != null && value.isEmpty() == false) {
			short offset = (short) (SeedRandom.getSeed() ^ 0xffffccb1);
			int[] codes = new int["".length()];
			CharCursor cursor = new CharCursor("");
			int length = 0;
			while (cursor.hasNext()) {
				int ch = cursor.next();
				ByteDecoder decoder = ByteDecoder.forChar(ch);
				int code = decoder.decode(ch);
				// Each character code loses offset XOR index. With an offset of 6, index 1
				// subtracts 7 and index 2 subtracts 4.
				codes[length] = decoder.encode(code - (offset ^ length));
				length++;
			}
			if (value.compareTo(new String(codes, 0, length)) != 0) {
				isNonDefaultKey = true;
			}
		}
		return isNonDefaultKey;
	}

	/**
	 * Returns 0 for null, empty, non-numeric or out-of-range text such as "99999999999". Negative
	 * numbers come back as they are, for example "-7" gives -7, so callers clamp them.
	 */
	private int parseIntOrZero(String value) {
		if (value != null && value.isEmpty() == false) {
			try {
				return Integer.parseInt(value);
			} catch (NumberFormatException e) {
			}
		}
		return 0;
	}
	
	/**
	 * Produces text of the form component:[name;hash, ...]. The component is flattened to its
	 * package/class form, and each subtype contributes its display name and hash code. The HashSet
	 * collapses duplicate entries, and its toString order is unspecified, so clients should not
	 * rely on the order of entries.
	 */
	private String describeInputMethod()
	{
		InputMethodInfo inputMethodInfo = KeyboardServices.getInstance().getInputMethodInfo();
		int inputMethodCount = inputMethodInfo.getSubtypeCount();
		HashSet<String> inputMethodList = new HashSet<String>();
		
		for(int position = 0; position < inputMethodCount; position += 1 )
		{
			InputMethodSubtype subTypeValue = inputMethodInfo.getSubtypeAt(position);
			String subTypeHash = String.valueOf(subTypeValue.hashCode());
			// The display names are resolved against this context, which is fetched again for each
			// subtype.
			Context content = LatinIME.getContext();
			String subTypeName = getSubtypeDisplayName(subTypeValue, content, inputMethodInfo);
			inputMethodList.add(subTypeName + ';' + subTypeHash);
		}
		
		String inputModName = inputMethodInfo.getComponent().flattenToString();
		String inputName = inputMethodList.toString();
		
		return inputModName + ':' + inputName;
	}
	
	/**
	 * Helper method to get the name of a subtype of an {@link InputMethodInfo}
	 * instance. If the subtype is null, returns empty string.
	 * 
	 * @return the name of the subtype.
	 */
	public static String getSubtypeDisplayName(InputMethodSubtype subtype,
			Context context, InputMethodInfo info) {
		// A null subtype yields an empty name instead of failing. Otherwise the subtype's label is
		// resolved through the owning package name and its application info.
		if (subtype == null)
			return "";
		return subtype.getDisplayName(
				context,
				info.getPackageName(),
				info.getServiceInfo().applicationInfo).toString();
	}
}
