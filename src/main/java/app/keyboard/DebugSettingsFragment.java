/*
 * Builds the debug settings screen from a preference XML resource, adds one clickable entry per
 * cached dictionary, and binds seek-bar preferences for key-preview durations and scales to stores
 * seeded with resource defaults. Preference keys are built at run time by shifting the code points
 * of literal strings by seed-derived amounts. Clicking a dictionary entry broadcasts an intent
 * carrying that dictionary's name. A change to the debug-mode key or one other key sets
 * needsRestart, and onStop then kills the process. The debug toggle's title and summary follow its
 * checked state.
 */
package app.keyboard;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.TwoStatePreference;

import androidx.lifecycle.runtime2.R;

public final class DebugSettingsFragment extends SettingsFragment2 implements Preference.OnPreferenceClickListener {
    /**
     * Set by onSharedPreferenceChanged for restart-requiring keys, cleared at the end of onCreate
     * and read in onStop.
     */
    public boolean needsRestart = false;
    /**
     * Looked up at the end of onCreate; updateToggleSummary dereferences it with no null check, so
     * the XML has to define that key.
     */
    public TwoStatePreference debugModeToggle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Has to run first, because every findPreference call below searches the hierarchy
        // inflated here.
        addPreferencesFromResource(R.xml.prefs_screen_debug);

        // Below Lollipop one preference is taken off the screen.
        if (!KeyboardSettings.isLollipopOrLater) {
            removePreference(ZipUtils.decodeOffset("", (short) (EntropySource.getSeedInt()
                    ^ 0xfffffe3b), (short) (EntropySource.getSeedInt() ^ 0xfffffad6)));
        }

        // Decode the key of the preference group
        short groupKeyBase = (short) (Entropy.getIdentityHash() ^ 0x5361);
        short groupKeyOffset = (short) (Entropy.getIdentityHash() ^ 0x4b8e);
        int[] groupKeyChars = new int["".length()];
        CodePointCursor groupKeyCursor = new CodePointCursor("");
        int groupKeyLength = 0;
        // Each code point is turned into an index by its CharMapper, shifted by base, offset and
        // its own position, then mapped back, so the key has as many code points as the literal.
        while (groupKeyCursor.hasNext()) {
            int codePoint = groupKeyCursor.next();
            CharMapper mapper = CharMapper.of(codePoint);
            groupKeyChars[groupKeyLength] = mapper.fromIndex(
                    mapper.toIndex(codePoint) + groupKeyBase + groupKeyLength + groupKeyOffset);
            groupKeyLength++;
        }
        // The cast and the loop below assume this group exists; a null result throws as soon as
        // any dictionary is present.
        PreferenceGroup dictionaryGroup = (PreferenceGroup) findPreference(new String(groupKeyChars, 0, groupKeyLength));
        // Each key of DictionaryCache.dictionaries becomes a KeyedPreference whose click goes to
        // onPreferenceClick.
        for (String dictionaryName : DictionaryCache.dictionaries.keySet()) {
            final KeyedPreference preference = new KeyedPreference(getActivity(), dictionaryName);
            preference.setOnPreferenceClickListener(this);
            dictionaryGroup.addPreference(preference);
        }

        final Resources res = getResources();
        // Resource defaults are passed to the stores as the value used when nothing is saved for
        // the key.
        final int previewShowUpDurationDefault = res.getInteger(R.integer.config_key_preview_show_up_duration);
        // Decode the key of the show-up duration preference
        short showUpKeyBase = (short) (SeedProvider.getSeed() ^ 0x682b);
        int[] showUpKeyChars = new int["".length()];
        CodePointCursor showUpKeyCursor = new CodePointCursor("");
        int showUpKeyLength = 0;
        while (showUpKeyCursor.hasNext()) {
            int codePoint = showUpKeyCursor.next();
            CharMapper mapper = CharMapper.of(codePoint);
            // Here the shift subtracted is base XOR position; for example, base 5 at position 2
            // subtracts 7.
            showUpKeyChars[showUpKeyLength] = mapper.fromIndex(
                    mapper.toIndex(codePoint) - (showUpKeyBase ^ showUpKeyLength));
            showUpKeyLength++;
        }
        // bindDurationPreference returns silently when the key matches no preference, so a key
        // absent from the XML is skipped.
        bindDurationPreference(new String(showUpKeyChars, 0, showUpKeyLength), previewShowUpDurationDefault);
        final int previewDismissDurationDefault = res.getInteger(R.integer.config_key_preview_dismiss_duration);
        bindDurationPreference(ZipUtils.decodeIndexed("", (short) (SeedProvider.getSeed()
                ^ 0x77fa), (short) (SeedProvider.getSeed() ^ 0x68dd)), previewDismissDurationDefault);

        // The show-up start scale is bound to two keys below, and the dismiss end scale to two
        // more.
        final float previewShowUpScaleDefault = ResourceUtils.getFractionValue(res, R.fraction.config_key_preview_show_up_start_scale);
        final float previewDismissScaleDefault = ResourceUtils.getFractionValue(res, R.fraction.config_key_preview_dismiss_end_scale);
        bindPreviewScalePreference(ZipUtils.decodeSimple("", (short) (EntropySource.getSeedInt()
                ^ 0xffffd5dd), (short) (EntropySource.getSeedInt()
                ^ 0xffff9b9a)), previewShowUpScaleDefault);
        // Decode the key of the second show-up scale preference
        short showUpScaleKeyBase = (short) (SeedRandom.getSeed() ^ 0xffffd27f);
        short showUpScaleKeyOffset = (short) (SeedRandom.getSeed() ^ 0xffffc13b);
        int[] showUpScaleKeyChars = new int["".length()];
        CodePointCursor showUpScaleKeyCursor = new CodePointCursor("");
        int showUpScaleKeyLength = 0;
        while (showUpScaleKeyCursor.hasNext()) {
            int codePoint = showUpScaleKeyCursor.next();
            CharMapper mapper = CharMapper.of(codePoint);
            showUpScaleKeyChars[showUpScaleKeyLength] = mapper.fromIndex(
                    mapper.toIndex(codePoint) - (showUpScaleKeyBase + showUpScaleKeyLength) - showUpScaleKeyOffset);
            showUpScaleKeyLength++;
        }
        bindPreviewScalePreference(new String(showUpScaleKeyChars, 0, showUpScaleKeyLength), previewShowUpScaleDefault);
        // Decode the key of the first dismiss scale preference
        short dismissScaleKeyBase = (short) (RandomSource.seedInt() ^ 0x697b);
        int[] dismissScaleKeyChars = new int["".length()];
        CodePointCursor dismissScaleKeyCursor = new CodePointCursor("");
        int dismissScaleKeyLength = 0;
        while (dismissScaleKeyCursor.hasNext()) {
            int codePoint = dismissScaleKeyCursor.next();
            CharMapper mapper = CharMapper.of(codePoint);
            dismissScaleKeyChars[dismissScaleKeyLength] = mapper.fromIndex(
                    mapper.toIndex(codePoint) + (dismissScaleKeyBase + dismissScaleKeyLength));
            dismissScaleKeyLength++;
        }
        bindPreviewScalePreference(new String(dismissScaleKeyChars, 0, dismissScaleKeyLength), previewDismissScaleDefault);
        bindPreviewScalePreference(CryptoUtil.decryptStringOffset("",
                (short) (EntropySource.getSeedInt() ^ 0xffff8d28)), previewDismissScaleDefault);

        // This seek bar uses PercentPreferences with a fixed default of 1f instead of a resource
        // value.
        bindDefaultScalePreference(CryptoUtil.decryptStringSecondary("", (short) (Entropy.getIdentityHash()
                ^ 0x156c)), 1f);

        // Every creation starts with no pending restart.
        needsRestart = false;
        debugModeToggle = (TwoStatePreference) findPreference(ReflectionHelper.decryptPrimary("", (short) (MersenneTwister.nextInt()
                ^ 0x482d)));
        // Brings the toggle's title and summary in line with its stored state before the screen is
        // shown.
        updateToggleSummary();
    }

    @Override
    public boolean onPreferenceClick(final Preference preference) {
        final Context context = getActivity();
        // Only dictionary entries act on a click; any other preference still reports the click as
        // handled by returning true.
        if (preference instanceof KeyedPreference) {
            final String dictionaryName = ((KeyedPreference) preference).key;
            final Intent intent = new Intent(ZipIntegrityChecker.decodeShifted("", (short) (MersenneTwister.nextInt()
                    ^ 0x451c)));
            intent.putExtra(ZipIntegrityChecker.decodeRotated("", (short) (RandomSource.seedInt()
                    ^ 0x3c9a)), dictionaryName);
            // The broadcast carries the chosen dictionary name as an extra.
            context.sendBroadcast(intent);
        }
        return true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Deferred to onStop, so several restart-requiring changes during one visit lead to a
        // single kill.
        if (needsRestart) {
            // Kill the process when a setting that needs a restart was changed.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    @Override
    public void onSharedPreferenceChanged(final SharedPreferences prefs, final String key) {
        // Decode the key of the debug mode preference
        short debugKeyBase = (short) (RandomSource.seedInt() ^ 0x6d95);
        int[] debugKeyChars = new int["".length()];
        CodePointCursor debugKeyCursor = new CodePointCursor("");
        int debugKeyLength = 0;
        // The debug key adds base XOR position to each code point index.
        while (debugKeyCursor.hasNext()) {
            int codePoint = debugKeyCursor.next();
            CharMapper mapper = CharMapper.of(codePoint);
            debugKeyChars[debugKeyLength] = mapper.fromIndex(
                    mapper.toIndex(codePoint) + (debugKeyBase ^ debugKeyLength));
            debugKeyLength++;
        }
        final String debugKey = new String(debugKeyChars, 0, debugKeyLength);
        // For the debug key with a toggle present, mirror the stored value, refresh the labels,
        // request a restart and skip the second key check.
        if (key.equals(debugKey)) {
            final TwoStatePreference toggle = debugModeToggle;
            // With no toggle, the method falls through to the second key check.
            if (toggle != null) {
                toggle.setChecked(prefs.getBoolean(debugKey, false));
                updateToggleSummary();
                needsRestart = true;
                return;
            }
        }
        // Decode the key of the other preference that needs a restart
        short restartKeyOffset = (short) (SeedRandom.getSeed() ^ 0xffffe705);
        short restartKeyFactor = (short) (SeedRandom.getSeed() ^ 0xffff8e4a);
        int[] restartKeyChars = new int["".length()];
        CodePointCursor restartKeyCursor = new CodePointCursor("");
        int restartKeyLength = 0;
        while (restartKeyCursor.hasNext()) {
            int codePoint = restartKeyCursor.next();
            CharMapper mapper = CharMapper.of(codePoint);
            // The shift for each position combines a ShiftTable entry, cycled by modulo, with
            // position times factor plus offset; with a 4-entry table, position 3 uses entry 3 and
            // position 4 wraps to entry 0.
            short[] table = ShiftTable.values;
            short tableValue = table[restartKeyLength % table.length];
            restartKeyChars[restartKeyLength] = mapper.fromIndex(mapper.toIndex(codePoint)
                    - (tableValue ^ (restartKeyLength * restartKeyFactor + restartKeyOffset)));
            restartKeyLength++;
        }
        if (key.equals(new String(restartKeyChars, 0, restartKeyLength))) {
            needsRestart = true;
        }
    }

    /**
     * Off: the title shows the version text and there is no summary. On: the title shows the
     * debug-mode label and the version moves into the summary.
     */
    private void updateToggleSummary() {
        final boolean isDebug = debugModeToggle.isChecked();
        final String versionString = getString(R.string.version_text, AppVersions.getVersionName(getActivity()));
        if (!isDebug) {
            debugModeToggle.setTitle(versionString);
            debugModeToggle.setSummary(null);
        } else {
            debugModeToggle.setTitle(getString(R.string.prefs_debug_mode));
            debugModeToggle.setSummary(versionString);
        }
    }

    /**
     * Scale keys not found in the XML are skipped without error.
     */
    private void bindPreviewScalePreference(final String prefKey, final float defaultValue) {
        final SharedPreferences prefs = getSharedPrefs();
        final Resources resources = getResources();
        final SeekBarPreference preference = (SeekBarPreference) findPreference(prefKey);
        if (preference == null) {
            return;
        }
        final TextScaleStore store = new TextScaleStore(this, prefs, defaultValue, resources);
        preference.bindStore(store);
    }

    private void bindDurationPreference(final String prefKey, final int defaultValue) {
        final SharedPreferences prefs = getSharedPrefs();
        final Resources resources = getResources();
        final SeekBarPreference preference = (SeekBarPreference) findPreference(prefKey);
        if (preference == null) {
            return;
        }
        final PreferenceTimeoutStore store = new PreferenceTimeoutStore(this, prefs, defaultValue, resources);
        preference.bindStore(store);
    }

    /**
     * Unlike the other binders, this one needs no Resources for its store.
     */
    private void bindDefaultScalePreference(final String prefKey, final float defaultValue) {
        final SharedPreferences prefs = getSharedPrefs();
        final SeekBarPreference preference = (SeekBarPreference) findPreference(prefKey);
        if (preference == null) {
            return;
        }
        final PercentPreferences store = new PercentPreferences(this, prefs, defaultValue);
        preference.bindStore(store);
    }
}
