/*
 * Shows and maintains the keyboard tab settings screen, keeping a selector preference's summary in
 * step with which tabs are switched on. onCreate loads the screen, reads the stored selected-tab
 * value and either keeps its label or calls computeSummary, which picks the first enabled tab in a
 * fixed order, commits it as the new selection and returns its label. onSharedPreferenceChanged
 * first runs enforceOneTabEnabled, which switches a just-disabled tab back on when allTabsDisabled
 * reports that no tab is left. It then recomputes the summary if the changed tab was the selected
 * one. summaryForValue and summaryForKey turn a stored value or a tab key into a label, and both
 * fall back to computeSummary, so an unknown input rewrites the stored selection.
 */
package app.keyboard;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.SwitchPreference;
import android.widget.Toast;

import androidx.lifecycle.runtime2.R;

/**
 * This is a fragment which extends BasePreferenceFragment to handle the keyboard tab preferences.
 * It handles enabling and disabling the tabs and keeps the selected tab's summary up to date.
 */
public final class KeyboardTabsPrefs extends SettingsFragment2 {

    /**
     * The preference whose summary shows the selected tab's label; it is null until onCreate runs,
     * which is why onSharedPreferenceChanged checks it before use.
     */
    public Preference selectorPreference;

    /**
     * Static entry point that forwards to the private summaryForValue, so code holding a fragment
     * reference can turn a stored value into a label. It has the same side effect: an unrecognised
     * value makes computeSummary commit a new selection.
     */
    public static String getSummaryForValue(KeyboardTabsPrefs fragment, String value) {
        return fragment.summaryForValue(value);
    }

    /**
     * Builds the screen and sets the selector's first summary. The selection is kept only if it
     * passes the checks below, and computeSummary replaces it otherwise, so the screen never opens
     * showing a tab that has been switched off.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preferences must be inflated before findPreference, which otherwise finds nothing to
        // return.
        addPreferencesFromResource(R.xml.prefs_enable_disable_tab_preferences);

        SharedPreferences sharedPrefs = getSharedPrefs();
        selectorPreference = findPreference(ReflectionHelper.decodeStringSum("",
                (short) (HashSeed.getIdentityHash() ^ 0x5f23), (short) (HashSeed.getIdentityHash() ^ 0x69f0)));
        // The flag guarding the scanner selection, defaulting to false when it was never stored.
        boolean scannerEnabled = sharedPrefs.getBoolean(AppApkLocator.decryptShifted("",
                (short) (SeedReader.readSeed() ^ 0xfffff7d4)), false);

        // Decode the log tag
        short tagSeed = (short) (IntSeed.getSeedInt() ^ 0xffffef3c);
        // One output slot per source character, since each pass of the loop writes exactly one
        // entry; tagLength counts the filled slots and bounds the String built below.
        int[] tagChars = new int["".length()];
        CharCursor tagCursor = new CharCursor("");
        int tagLength = 0;
        while (tagCursor.hasNext()) {
            int ch = tagCursor.next();
            CharCodec codec = CharCodec.forChar(ch);
            int code = codec.codeOf(ch);
            // Each character code is moved forward by three times the seed plus its position, then
            // turned back into a character by the same codec that read it. The per-character codec
            // therefore decides both directions of the mapping.
            tagChars[tagLength] = codec.charOf(tagSeed + tagSeed + tagSeed + tagLength + code);
            tagLength++;
        }
        String tag = new String(tagChars, 0, tagLength);

        // Decode the key of the selected tab value
        short keySeed = (short) (SeedRandom.getSeed() ^ 0xffffb2e8);
        int[] keyChars = new int["".length()];
        CharCursor keyCursor = new CharCursor("");
        int keyLength = 0;
        while (keyCursor.hasNext()) {
            int ch = keyCursor.next();
            CharCodec codec = CharCodec.forChar(ch);
            int code = codec.codeOf(ch);
            // The reverse direction of the tag loop: twice the seed plus the position is
            // subtracted from each code.
            keyChars[keyLength] = codec.charOf(code - (keySeed + keySeed + keyLength));
            keyLength++;
        }
        String selectorKey = new String(keyChars, 0, keyLength);

        // The outer test goes to the fallback only when the scanner flag is off and the stored
        // selection's label is the scanner label. For example, a stored scanner selection with the
        // scanner switched off takes the final else, and computeSummary picks another tab.
        // summaryForValue is called on every check, and each call reads the stored string again.
        if (scannerEnabled || !summaryForValue(sharedPrefs.getString(selectorKey, ""))
                .equals((String) getResources().getText(R.string.keyboard_selector_scanner))) {
            short alphaSeed = (short) (IntSeed.getSeedInt() ^ 0xffff80cd);
            int[] alphaChars = new int["".length()];
            CharCursor alphaCursor = new CharCursor("");
            int alphaLength = 0;
            while (alphaCursor.hasNext()) {
                int ch = alphaCursor.next();
                CharCodec codec = CharCodec.forChar(ch);
                int code = codec.codeOf(ch);
                // Subtracts three times the seed plus the position, the mirror of the tag loop's
                // shift.
                alphaChars[alphaLength] = codec.charOf(code - (alphaSeed + alphaSeed + alphaSeed + alphaLength));
                alphaLength++;
            }
            String alphaKey = new String(alphaChars, 0, alphaLength);

            // Keep the current selection only if its tab is still enabled
            if ((sharedPrefs.getBoolean(alphaKey, false) || !summaryForValue(sharedPrefs.getString(selectorKey, ""))
                    .equals((String) getResources().getText(R.string.keyboard_selector_alpha)))
                    && (sharedPrefs.getBoolean(ZipIntegrityChecker.decodeShifted("",
                    (short) (SeedRandom.getSeed() ^ 0xffff9a66)), false) || !summaryForValue(sharedPrefs.getString(selectorKey, ""))
                    .equals((String) getResources().getText(R.string.keyboard_selector_numeric)))
                    && (sharedPrefs.getBoolean(ZipIntegrityChecker.decodeRotated("",
                    (short) (SeedReader.readSeed() ^ 0xffff8391)), false) || !summaryForValue(sharedPrefs.getString(selectorKey, ""))
                    .equals((String) getResources().getText(R.string.keyboard_selector_symbols)))
                    && (sharedPrefs.getBoolean(ReflectionHelper.decodeStringXor("", (short) (SeedGenerator.nextSeed() ^ 0x2b77)), false)
                    || !summaryForValue(sharedPrefs.getString(selectorKey, ""))
                    .equals((String) getResources().getText(R.string.keyboard_selector_microphone)))) {
                // Reaching here means each of the four clauses held, and each clause reads "this
                // tab's flag is on, or the selection is not this tab". So the selected tab is
                // enabled. If the selection is the alpha label with the alpha flag off, the first
                // clause fails and the else branch recomputes.
                short messageSeed = (short) (SeedRandom.getSeed() ^ 0xffffa13c);
                int[] messageChars = new int["".length()];
                CharCursor messageCursor = new CharCursor("");
                int messageLength = 0;
                while (messageCursor.hasNext()) {
                    int ch = messageCursor.next();
                    CharCodec codec = CharCodec.forChar(ch);
                    // Each code is lowered by the seed plus its position.
                    messageChars[messageLength] = codec.charOf(codec.codeOf(ch) - (messageSeed + messageLength));
                    messageLength++;
                }
                Logger3.log(tag, new String(messageChars, 0, messageLength));
                // The stored value is kept, and only its label is shown.
                selectorPreference.setSummary(summaryForValue(sharedPrefs.getString(selectorKey, "")));
            } else {
                // The same log call is made in both fallback branches, just before the selection
                // is recomputed.
                Logger3.log(tag, CryptoUtil.decryptStringWithKey("", (short) (RandomSource.seedInt() ^ 0x1bbb), (short) (RandomSource.seedInt() ^ 0x2989)));
                // computeSummary commits the first enabled tab as the new selection and returns
                // its label, or an empty string when no tab is on.
                selectorPreference.setSummary(computeSummary(sharedPrefs));
            }
        } else {
            Logger3.log(tag, CryptoUtil.decryptStringWithKey("", (short) (RandomSource.seedInt() ^ 0x1bbb), (short) (RandomSource.seedInt() ^ 0x2989)));
            // Fallback for a scanner selection whose scanner flag is off, handled the same way as
            // the inner fallback.
            selectorPreference.setSummary(computeSummary(sharedPrefs));
        }
        // Installed only after the first summary is set, and given this fragment as its owner.
        selectorPreference.setOnPreferenceChangeListener(new SummaryUpdateListener(this));
    }

    /**
     * Selects the first enabled tab, stores it as the selected tab value and returns its label.
     *
     * @param sharedPrefs is the SharedPreferences parameter
     */
    private String computeSummary(SharedPreferences sharedPrefs) {
        // Tries the tabs in a fixed order (alpha, numeric, symbols, scanner, microphone) and takes
        // the first whose flag is on. For that tab it commits the flag and writes the tab's value
        // under the selection key. If no flag is on it returns an empty string and writes nothing.
        String alphaKey = TextDecoder.decodeXor("", (short) (RandomSource.seedInt() ^ 0x7eaf), (short) (RandomSource.seedInt() ^ 0x4c10));
        boolean keyboardMode = sharedPrefs.getBoolean(alphaKey, false);

        // Decode the key of the selected tab value
        short keySeed = (short) (SeedCache.getCachedSeed() ^ 0xffffc01d);
        // A second value derived from the same seed source is used as a subtracted offset in the
        // loop below.
        short keyOffset = (short) (SeedCache.getCachedSeed() ^ 0xffffec6f);
        int[] keyChars = new int["".length()];
        CharCursor keyCursor = new CharCursor("");
        int keyLength = 0;
        while (keyCursor.hasNext()) {
            int ch = keyCursor.next();
            CharCodec codec = CharCodec.forChar(ch);
            int code = codec.codeOf(ch);
            // Code plus seed plus position, minus the offset.
            keyChars[keyLength] = codec.charOf(keySeed + keyLength + code - keyOffset);
            keyLength++;
        }
        String keyBoardModeKey = new String(keyChars, 0, keyLength);

        String summary;
        if (keyboardMode) {
            // Two separate editors mean two synchronous commits. The flag and the selection value
            // are each on storage before the label is returned.
            sharedPrefs.edit().putBoolean(alphaKey, true).commit();
            sharedPrefs.edit().putString(keyBoardModeKey, TextDecoder.decode("", (short) (SeedRandom.getSeed() ^ 0xffffbf98), (short) (SeedRandom.getSeed() ^ 0xfffff611))).commit();
            summary = (String) getResources().getText(R.string.keyboard_selector_alpha);
        } else {
            // Reached only when the alpha flag is off, so a later tab is chosen only if every
            // earlier one is disabled.
            String numericKey = AppApkLocator.decryptOffset("", (short) (IntSeed.getSeedInt() ^ 0xffffecea));
            if (sharedPrefs.getBoolean(numericKey, false)) {
                sharedPrefs.edit().putBoolean(numericKey, true).commit();
                // The editor is taken before the value string is built, and it is committed once
                // the string is ready.
                SharedPreferences.Editor editor = sharedPrefs.edit();
                short valueSeed = (short) (SeedProvider.getSeed() ^ 0x5183);
                short valueStep = (short) (SeedProvider.getSeed() ^ 0x6f79);
                int[] valueChars = new int["".length()];
                CharCursor valueCursor = new CharCursor("");
                int valueLength = 0;
                while (valueCursor.hasNext()) {
                    int ch = valueCursor.next();
                    CharCodec codec = CharCodec.forChar(ch);
                    int code = codec.codeOf(ch);
                    short[] table = ShortTable.table;
                    // The position is taken modulo the table length, so a longer string reuses
                    // entries from the start. With a four-entry table, position 5 uses entry 1.
                    short mask = table[valueLength % table.length];
                    // The table entry is XORed with twice the seed plus position times step, and
                    // the result is added to the character code.
                    valueChars[valueLength] = codec.charOf((mask ^ (valueSeed + valueSeed + valueLength * valueStep)) + code);
                    valueLength++;
                }
                editor.putString(keyBoardModeKey, new String(valueChars, 0, valueLength)).commit();
                summary = (String) getResources().getText(R.string.keyboard_selector_numeric);
            } else {
                short symbolsSeed = (short) (SeedRandom.getSeed() ^ 0xffffd0c5);
                short symbolsStep = (short) (SeedRandom.getSeed() ^ 0xffffd6d4);
                int[] symbolsChars = new int["".length()];
                CharCursor symbolsCursor = new CharCursor("");
                int symbolsLength = 0;
                while (symbolsCursor.hasNext()) {
                    int ch = symbolsCursor.next();
                    CharCodec codec = CharCodec.forChar(ch);
                    // Multiplication binds tighter than XOR, so this subtracts (position times
                    // step) XOR seed from each code.
                    symbolsChars[symbolsLength] = codec.charOf(codec.codeOf(ch) - (symbolsLength * symbolsStep ^ symbolsSeed));
                    symbolsLength++;
                }
                String symbolsKey = new String(symbolsChars, 0, symbolsLength);
                if (sharedPrefs.getBoolean(symbolsKey, false)) {
                    sharedPrefs.edit().putBoolean(symbolsKey, true).commit();
                    sharedPrefs.edit().putString(keyBoardModeKey, ReflectionHelper.decodeStringSum("", (short) (SeedGenerator.nextSeed() ^ 0x4fcd), (short) (SeedGenerator.nextSeed() ^ 0x7519))).commit();
                    summary = (String) getResources().getText(R.string.keyboard_selector_symbols);
                } else {
                    // Scanner is checked only after alpha, numeric and symbols are all off.
                    String scannerKey = AppApkLocator.decryptShifted("", (short) (IntSeed.getSeedInt() ^ 0xffffe860));
                    if (sharedPrefs.getBoolean(scannerKey, false)) {
                        sharedPrefs.edit().putBoolean(scannerKey, true).commit();
                        SharedPreferences.Editor editor = sharedPrefs.edit();
                        short valueSeed = (short) (IntSeed.getSeedInt() ^ 0xffffdf67);
                        int[] valueChars = new int["".length()];
                        CharCursor valueCursor = new CharCursor("");
                        int valueLength = 0;
                        while (valueCursor.hasNext()) {
                            int ch = valueCursor.next();
                            CharCodec codec = CharCodec.forChar(ch);
                            int code = codec.codeOf(ch);
                            // Three times the seed plus the position is added to each code, the
                            // same shape as the tag loop in onCreate.
                            valueChars[valueLength] = codec.charOf(valueSeed + valueSeed + valueSeed + valueLength + code);
                            valueLength++;
                        }
                        editor.putString(keyBoardModeKey, new String(valueChars, 0, valueLength)).commit();
                        summary = (String) getResources().getText(R.string.keyboard_selector_scanner);
                    } else {
                        // Last candidate in the order; if this flag is also off, no selection is
                        // written.
                        String microphoneKey = CryptoUtil.decryptString("", (short) (SeedGenerator.nextSeed() ^ 0x544f));
                        if (sharedPrefs.getBoolean(microphoneKey, false)) {
                            sharedPrefs.edit().putBoolean(microphoneKey, true).commit();
                            sharedPrefs.edit().putString(keyBoardModeKey, ReflectionHelper.decodeStringOffset("", (short) (SeedGenerator.nextSeed() ^ 0x118f))).commit();
                            summary = (String) getResources().getText(R.string.keyboard_selector_microphone);
                        } else {
                            // No tab is enabled, so the selection is left as stored and the caller
                            // shows an empty summary.
                            summary = "";
                        }
                    }
                }
            }
        }
        return summary;
    }

    /**
     * Adds nothing to the base class behaviour.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The key must be non-null, because enforceOneTabEnabled calls key.hashCode() before the try
     * block below.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs first so that a tab it switches back on is already committed when the summary is
        // recomputed below.
        enforceOneTabEnabled(sharedPreferences, key);
        // Five tab keys are built here, one per tab, to test whether the changed key belongs to a
        // tab at all.
        String firstTabKey = AppApkLocator.decodePrimary("", (short) (SeedProvider.getSeed() ^ 0x6518));
        String secondTabKey = TextDecoder.decodeWithOffset("", (short) (SeedReader.readSeed() ^ 0xffff9619),
                (short) (SeedReader.readSeed() ^ 0xffff820c));

        short thirdSeed = (short) (RandomSource.seedInt() ^ 0x4a66);
        short thirdStep = (short) (RandomSource.seedInt() ^ 0x7c97);
        int[] thirdChars = new int["".length()];
        CharCursor thirdCursor = new CharCursor("");
        int thirdLength = 0;
        while (thirdCursor.hasNext()) {
            int ch = thirdCursor.next();
            CharCodec codec = CharCodec.forChar(ch);
            int code = codec.codeOf(ch);
            // XOR binds looser than multiplication, so (position times step) XOR seed is added to
            // each code.
            thirdChars[thirdLength] = codec.charOf((thirdLength * thirdStep ^ thirdSeed) + code);
            thirdLength++;
        }
        String thirdTabKey = new String(thirdChars, 0, thirdLength);

        String fourthTabKey = StringDecoder.decodeWithKeys("", (short) (SeedRandom.getSeed() ^ 0xffffbd13),
                (short) (SeedRandom.getSeed() ^ 0xffffb4b7));

        short fifthSeed = (short) (HashSeed.getIdentityHash() ^ 0x76ab);
        short fifthOffset = (short) (HashSeed.getIdentityHash() ^ 0x30c9);
        int[] fifthChars = new int["".length()];
        CharCursor fifthCursor = new CharCursor("");
        int fifthLength = 0;
        while (fifthCursor.hasNext()) {
            int ch = fifthCursor.next();
            CharCodec codec = CharCodec.forChar(ch);
            int code = codec.codeOf(ch);
            // Code plus seed plus position plus offset, with the offset added rather than
            // subtracted.
            fifthChars[fifthLength] = codec.charOf(fifthSeed + fifthLength + code + fifthOffset);
            fifthLength++;
        }
        String fifthTabKey = new String(fifthChars, 0, fifthLength);

        // Any exception from the comparisons or from building the summary is logged here and not
        // rethrown, so the screen stays up.
        try {
            // Compared without regard to letter case, unlike the exact equals checks in the other
            // methods.
            if (key.equalsIgnoreCase(firstTabKey)
                    || key.equalsIgnoreCase(secondTabKey)
                    || key.equalsIgnoreCase(thirdTabKey)
                    || key.equalsIgnoreCase(fourthTabKey)
                    || key.equalsIgnoreCase(fifthTabKey)) {
                if (selectorPreference != null) {
                    // The summary is recomputed only when the selector is showing the changed
                    // tab's label, because changing a tab that is not selected leaves the
                    // selection valid. A null summary makes this call throw, and the catch below
                    // logs it.
                    boolean check = selectorPreference.getSummary().equals(summaryForKey(key));
                    if (check)
                        selectorPreference.setSummary(computeSummary(sharedPreferences));
                }
            }
        } catch (Exception e) {
            String message = e.getMessage();
            // Only the exception message is logged, not the stack trace.
            Logger3.logError(AppApkLocator.decryptOffset("", (short) (SeedGenerator.nextSeed() ^ 0x6cc3)), message);
        }
    }

    /**
     * Make sure at least one tab is enabled. When the last tab is disabled, re-enable it and
     * notify the user via toast that one tab should be enabled.
     *
     * @param sharedPrefs {@link SharedPreferences} associated with this app.
     * @param key         {@link String} name of the SharedPreferences key that changed.
     */
    private void enforceOneTabEnabled(SharedPreferences sharedPrefs, String key) {
        // The hash is computed once and matched against constants before the full equals check.
        // The hash picks a branch cheaply, and equals stops a hash collision from choosing the
        // wrong tab.
        int hashCode = key.hashCode();
        String firstTabKey = AppApkLocator.decryptOffset("", (short) (SeedProvider.getSeed() ^ 0x37b2));

        short secondSeed = (short) (RandomSource.seedInt() ^ 0x777d);
        short secondStep = (short) (RandomSource.seedInt() ^ 0x15ca);
        int[] secondChars = new int["".length()];
        CharCursor secondCursor = new CharCursor("");
        int secondLength = 0;
        while (secondCursor.hasNext()) {
            int ch = secondCursor.next();
            CharCodec codec = CharCodec.forChar(ch);
            int code = codec.codeOf(ch);
            short[] table = ShortTable.table;
            short mask = table[secondLength % table.length];
            // The same table-masked shift as the numeric value in computeSummary, with its own
            // seed and step.
            secondChars[secondLength] = codec.charOf((mask ^ (secondSeed + secondSeed + secondLength * secondStep)) + code);
            secondLength++;
        }
        String secondTabKey = new String(secondChars, 0, secondLength);

        short thirdSeed = (short) (SeedGenerator.nextSeed() ^ 0x775c);
        short thirdStep = (short) (SeedGenerator.nextSeed() ^ 0x6adc);
        int[] thirdChars = new int["".length()];
        CharCursor thirdCursor = new CharCursor("");
        int thirdLength = 0;
        while (thirdCursor.hasNext()) {
            int ch = thirdCursor.next();
            CharCodec codec = CharCodec.forChar(ch);
            // Each code is lowered by (position times step) XOR seed.
            thirdChars[thirdLength] = codec.charOf(codec.codeOf(ch) - (thirdLength * thirdStep ^ thirdSeed));
            thirdLength++;
        }
        String thirdTabKey = new String(thirdChars, 0, thirdLength);

        // Only three tab keys are watched here; any other key gives -1, and the switch below does
        // nothing.
        int changedTab;
        // -1859499075 is also the constant that summaryForKey maps to the numeric label.
        if (hashCode == -1859499075 && key.equals(thirdTabKey)) {
            changedTab = 0;
        } else if (hashCode == -955095418 && key.equals(secondTabKey)) {
            changedTab = 1;
        } else if (hashCode == 1006911821 && key.equals(firstTabKey)) {
            changedTab = 2;
        } else {
            changedTab = -1;
        }

        // Each case does the same thing for its own key. If the change left all five flags off,
        // that tab is switched back on, the user gets a short toast, and its switch is ticked
        // again. Switching a tab off while another stays on passes allTabsDisabled and changes
        // nothing.
        switch (changedTab) {
            case 0:
                if (allTabsDisabled(sharedPrefs)) {
                    // The flag is committed before the switch is updated. If this commit reaches
                    // onSharedPreferenceChanged again, allTabsDisabled now returns false, so it
                    // does not repeat.
                    sharedPrefs.edit().putBoolean(thirdTabKey, true).commit();
                    Toast.makeText(getActivity(), getResources().getString(R.string.one_tab_should_be_enabled), Toast.LENGTH_SHORT).show();
                    // Refresh the display since we've changed a preference.
                    ((SwitchPreference) getPreferenceScreen().findPreference(thirdTabKey)).setChecked(true);
                }
                // Without the break, control would fall into case 1 and could re-enable a second
                // tab as well.
                break;
            case 1:
                // Same steps as case 0, using secondTabKey for both the stored flag and the switch
                // found on the screen.
                if (allTabsDisabled(sharedPrefs)) {
                    sharedPrefs.edit().putBoolean(secondTabKey, true).commit();
                    Toast.makeText(getActivity(), getResources().getString(R.string.one_tab_should_be_enabled), Toast.LENGTH_SHORT).show();
                    // Refresh the display since we've changed a preference.
                    ((SwitchPreference) getPreferenceScreen().findPreference(secondTabKey)).setChecked(true);
                }
                break;
            case 2:
                // Same steps again, this time using firstTabKey.
                if (allTabsDisabled(sharedPrefs)) {
                    sharedPrefs.edit().putBoolean(firstTabKey, true).commit();
                    Toast.makeText(getActivity(), getResources().getString(R.string.one_tab_should_be_enabled), Toast.LENGTH_SHORT).show();
                    // Refresh the display since we've changed a preference.
                    ((SwitchPreference) getPreferenceScreen().findPreference(firstTabKey)).setChecked(true);
                }
                break;
        }
    }

    /**
     * Check if all of the tabs are disabled from SharedPreferences.
     *
     * @param sharedPrefs {@link SharedPreferences} associated with this app.
     * @return {@code true} if all tabs are disabled; {@code false} otherwise.
     */
    private boolean allTabsDisabled(SharedPreferences sharedPrefs) {
        // Starts false and is set true only after all five flags have been read as off.
        boolean allItemsAreDisabled = false;
        // The && chain stops at the first flag that is on, so later keys are built only when
        // earlier tabs are all disabled.
        if (!sharedPrefs.getBoolean(AppApkLocator.decodePrimary("", (short) (SeedProvider.getSeed() ^ 0x3865)), false)
                && !sharedPrefs.getBoolean(TextDecoder.decodeWithOffset("", (short) (HashSeed.getIdentityHash() ^ 0x4562), (short) (HashSeed.getIdentityHash() ^ 0x40d4)), false)
                && !sharedPrefs.getBoolean(TextDecoder.decodeXor("", (short) (RandomSource.seedInt() ^ 0x313a), (short) (RandomSource.seedInt() ^ 0x4354)), false)) {
            short fourthSeed = (short) (HashSeed.getIdentityHash() ^ 0x3726);
            short fourthOffset = (short) (HashSeed.getIdentityHash() ^ 0x5678);
            int[] fourthChars = new int["".length()];
            CharCursor fourthCursor = new CharCursor("");
            int fourthLength = 0;
            while (fourthCursor.hasNext()) {
                int ch = fourthCursor.next();
                CharCodec codec = CharCodec.forChar(ch);
                int code = codec.codeOf(ch);
                // Code plus seed plus position, minus the offset.
                fourthChars[fourthLength] = codec.charOf(fourthSeed + fourthLength + code - fourthOffset);
                fourthLength++;
            }
            // Fourth flag, checked only when the first three are off.
            if (!sharedPrefs.getBoolean(new String(fourthChars, 0, fourthLength), false)) {
                short fifthSeed = (short) (HashSeed.getIdentityHash() ^ 0x4176);
                short fifthOffset = (short) (HashSeed.getIdentityHash() ^ 0x4d7d);
                int[] fifthChars = new int["".length()];
                CharCursor fifthCursor = new CharCursor("");
                int fifthLength = 0;
                while (fifthCursor.hasNext()) {
                    int ch = fifthCursor.next();
                    CharCodec codec = CharCodec.forChar(ch);
                    int code = codec.codeOf(ch);
                    fifthChars[fifthLength] = codec.charOf(fifthSeed + fifthLength + code + fifthOffset);
                    fifthLength++;
                }
                // Fifth and last flag; only now is every tab known to be off.
                if (!sharedPrefs.getBoolean(new String(fifthChars, 0, fifthLength), false)) {
                    allItemsAreDisabled = true;
                }
            }
        }

        return allItemsAreDisabled;
    }

    /**
     * Converts a stored selected tab value into its label for display on the screen.
     */
    private String summaryForValue(String key) {
        // Works in two steps: the value's hash and an exact equals pick a tab index from 0 to 4,
        // then the index picks a label. Any value that matches nothing, including an empty string,
        // goes to computeSummary, which commits a new selection as a side effect.
        int tab;
        switch (key.hashCode()) {
            // The hash constant only selects the case; the equals against the built string must
            // also match, or the index is -1.
            case 48:
                tab = key.equals(TextDecoder.decodeWithOffset("", (short) (RandomSource.seedInt() ^ 0x6b15), (short) (RandomSource.seedInt() ^ 0x4644))) ? 1 : -1;
                break;
            case 53: {
                short seed = (short) (HashSeed.getIdentityHash() ^ 0xf3);
                int[] chars = new int["".length()];
                CharCursor cursor = new CharCursor("");
                int length = 0;
                while (cursor.hasNext()) {
                    int ch = cursor.next();
                    CharCodec codec = CharCodec.forChar(ch);
                    int code = codec.codeOf(ch);
                    short[] table = ShortTable.table;
                    short mask = table[length % table.length];
                    // The table entry is XORed with twice the seed plus the position, and the
                    // result is added to the code.
                    chars[length] = codec.charOf((mask ^ (seed + seed + length)) + code);
                    length++;
                }
                tab = key.equals(new String(chars, 0, length)) ? 2 : -1;
                break;
            }
            case 57:
                tab = key.equals(ZipIntegrityChecker.decodeString("", (short) (HashSeed.getIdentityHash() ^ 0x6d1))) ? 0 : -1;
                break;
            case 48625: {
                short seed = (short) (RandomSource.seedInt() ^ 0x647e);
                short step = (short) (RandomSource.seedInt() ^ 0x1003);
                int[] chars = new int["".length()];
                CharCursor cursor = new CharCursor("");
                int length = 0;
                while (cursor.hasNext()) {
                    int ch = cursor.next();
                    CharCodec codec = CharCodec.forChar(ch);
                    int code = codec.codeOf(ch);
                    short[] table = ShortTable.table;
                    short mask = table[length % table.length];
                    // The table entry is XORed with position times step plus seed, and that amount
                    // is subtracted from the code.
                    chars[length] = codec.charOf(code - (mask ^ (length * step + seed)));
                    length++;
                }
                tab = key.equals(new String(chars, 0, length)) ? 3 : -1;
                break;
            }
            case 48627: {
                short seed = (short) (SeedRandom.getSeed() ^ 0xffff9190);
                int[] chars = new int["".length()];
                CharCursor cursor = new CharCursor("");
                int length = 0;
                while (cursor.hasNext()) {
                    int ch = cursor.next();
                    CharCodec codec = CharCodec.forChar(ch);
                    // Seed XOR position is added to each code.
                    chars[length] = codec.charOf((seed ^ length) + codec.codeOf(ch));
                    length++;
                }
                tab = key.equals(new String(chars, 0, length)) ? 4 : -1;
                break;
            }
            default:
                tab = -1;
                break;
        }

        // The indices map to labels in the same order as summaryForKey: 0 numeric, 1 alpha, 2
        // symbols, 3 scanner, 4 microphone.
        String summary;
        switch (tab) {
            case 0:
                summary = (String) getResources().getText(
                        R.string.keyboard_selector_numeric);
                break;
            case 1:
                summary = (String) getResources().getText(
                        R.string.keyboard_selector_alpha);
                break;
            case 2:
                summary = (String) getResources().getText(
                        R.string.keyboard_selector_symbols);
                break;
            case 3:
                summary = (String) getResources().getText(
                        R.string.keyboard_selector_scanner);
                break;
            case 4:
                summary = (String) getResources().getText(
                        R.string.keyboard_selector_microphone);
                break;
            default:
                // Reads the preferences again instead of taking them as a parameter, and may
                // return an empty string when no tab is enabled.
                summary = computeSummary(getSharedPrefs());
                break;
        }
        return summary;
    }

    /**
     * Converts a tab preference key into the label of that tab for display on the screen.
     */
    private String summaryForKey(String key) {
        // The same two-step mapping as summaryForValue, but keyed by a tab's preference key
        // instead of its stored value. onSharedPreferenceChanged compares the result with the
        // current summary to tell whether the changed tab is the selected one.
        int tab;
        switch (key.hashCode()) {
            case -1859499075: {
                short seed = (short) (IntSeed.getSeedInt() ^ 0xffffa7d8);
                int[] chars = new int["".length()];
                CharCursor cursor = new CharCursor("");
                int length = 0;
                while (cursor.hasNext()) {
                    int ch = cursor.next();
                    CharCodec codec = CharCodec.forChar(ch);
                    // Each code is lowered by the seed plus its position.
                    chars[length] = codec.charOf(codec.codeOf(ch) - (seed + length));
                    length++;
                }
                tab = key.equals(new String(chars, 0, length)) ? 0 : -1;
                break;
            }
            case -1150743367: {
                short seed = (short) (HashSeed.getIdentityHash() ^ 0x57b0);
                short step = (short) (HashSeed.getIdentityHash() ^ 0x2801);
                int[] chars = new int["".length()];
                CharCursor cursor = new CharCursor("");
                int length = 0;
                while (cursor.hasNext()) {
                    int ch = cursor.next();
                    CharCodec codec = CharCodec.forChar(ch);
                    int code = codec.codeOf(ch);
                    short[] table = ShortTable.table;
                    // Java binds * before + before ^, so this subtracts the table entry XOR
                    // (position times step plus seed).
                    chars[length] = codec.charOf(code - (table[length % table.length] ^ length * step + seed));
                    length++;
                }
                tab = key.equals(new String(chars, 0, length)) ? 3 : -1;
                break;
            }
            // This constant also marks secondTabKey in enforceOneTabEnabled, and here it maps to
            // the alpha label.
            case -955095418:
                tab = key.equals(ReflectionHelper.decodeStringXor("", (short) (SeedGenerator.nextSeed() ^ 0x7acd))) ? 1 : -1;
                break;
            case -506739230: {
                short seed = (short) (SeedGenerator.nextSeed() ^ 0x2f94);
                int[] chars = new int["".length()];
                CharCursor cursor = new CharCursor("");
                int length = 0;
                while (cursor.hasNext()) {
                    int ch = cursor.next();
                    CharCodec codec = CharCodec.forChar(ch);
                    int code = codec.codeOf(ch);
                    // Twice the seed plus the position is added to each code.
                    chars[length] = codec.charOf(seed + seed + length + code);
                    length++;
                }
                tab = key.equals(new String(chars, 0, length)) ? 4 : -1;
                break;
            }
            // This constant also marks firstTabKey in enforceOneTabEnabled, and here it maps to
            // the symbols label.
            case 1006911821:
                tab = key.equals(ZipIntegrityChecker.decodeShifted("", (short) (HashSeed.getIdentityHash() ^ 0x3338))) ? 2 : -1;
                break;
            default:
                tab = -1;
                break;
        }

        // The label order here matches summaryForValue, so a tab's value and its key resolve to
        // the same label.
        String summary;
        switch (tab) {
            case 0:
                summary = (String) getResources().getText(
                        R.string.keyboard_selector_numeric);
                break;
            case 1:
                summary = (String) getResources().getText(
                        R.string.keyboard_selector_alpha);
                break;
            case 2:
                summary = (String) getResources().getText(
                        R.string.keyboard_selector_symbols);
                break;
            case 3:
                summary = (String) getResources().getText(
                        R.string.keyboard_selector_scanner);
                break;
            case 4:
                summary = (String) getResources().getText(
                        R.string.keyboard_selector_microphone);
                break;
            default:
                // An unrecognised key reaches computeSummary, which may commit a new selection
                // even though no tab key was matched.
                summary = computeSummary(getSharedPrefs());
                break;
        }
        return summary;
    }

}
