/*
 * Shows the spell-checker settings screen and keeps its on/off toggle consistent with a runtime
 * permission. onActivityCreated loads the preferences from XML, finds the toggle by a key built at
 * run time and syncs it at once. When that key changes to true, onSharedPreferenceChanged checks
 * the permission and, if it is missing, asks for it with this fragment as the callback. Both
 * onToggled and the initial sync run updateCheckedState, which turns the toggle off whenever the
 * permission is not held.
 */
package app.keyboard;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceScreen;
import android.preference.TwoStatePreference;
import android.text.TextUtils;

import androidx.lifecycle.runtime2.R;

/**
 * User-visible settigs.
 */
public final class SpellCheckerSettingsFragment extends SettingsFragment2
        implements SharedPreferences.OnSharedPreferenceChangeListener,
        BooleanCallback {

    /**
     * Assigned in onActivityCreated; updateCheckedState calls setChecked on it, so it must hold a
     * preference before that method unchecks anything.
     */
    public TwoStatePreference spellCheckerPreference;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        addPreferencesFromResource(R.xml.spell_checker_settings);
        final PreferenceScreen pref = getPreferenceScreen();
        pref.setTitle(AppVersions.getActivityLabelRes(getActivity(),
                SettingsActivity2.class));
        PreferenceFlattener.flattenPreferences(pref);

        // decode the preference key
        short seed = (short) (NoiseSource.readSeed() ^ 0xffffa455);
        short seed2 = (short) (NoiseSource.readSeed() ^ 0xffffe189);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int n = 0;
        while (reader.hasMore()) {
            int cp = reader.nextCodePoint();
            CharCodec codec = CharCodec.forCodePoint(cp);
            int value = codec.toValue(cp);
            short[] keys = KeyTable.keys;
            // The key's code points are lowered by a KeyTable entry, cycled by position, XORed
            // with n times seed2 plus seed.
            codes[n] = codec.fromValue(value - (keys[n % keys.length] ^ (n * seed2 + seed)));
            n++;
        }
        // findPreference returns null when no preference has this key; the cast fails if the match
        // is not a TwoStatePreference.
        spellCheckerPreference = (TwoStatePreference) findPreference(new String(codes, 0, n));
        // Runs right after the lookup, so a stored true value shows as off on screen when the
        // permission is absent.
        updateCheckedState();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        short seed = (short) (SeedRandom.getSeed() ^ 0xffffb2d3);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int n = 0;
        while (reader.hasMore()) {
            int cp = reader.nextCodePoint();
            CharCodec codec = CharCodec.forCodePoint(cp);
            codes[n] = codec.fromValue(codec.toValue(cp) - (seed + n));
            n++;
        }
        // Only the single key built above is handled; a change to any other key returns at once.
        if (!TextUtils.equals(key, new String(codes, 0, n)))
            return;
        // Turning the option off needs no permission, so only a true value goes on to the
        // permission check.
        if (!sharedPreferences.getBoolean(key, false))
            return;
        Activity a = getActivity();
        short permSeed = (short) (SeedRandom.getSeed() ^ 0xffff95c5);
        int[] permCodes = new int["".length()];
        CodePointReader permReader = new CodePointReader("");
        int m = 0;
        while (permReader.hasMore()) {
            int cp = permReader.nextCodePoint();
            CharCodec codec = CharCodec.forCodePoint(cp);
            int value = codec.toValue(cp);
            short[] keys = KeyTable.keys;
            codes = permCodes;
            permCodes[m] = codec.fromValue((keys[m % keys.length] ^ (permSeed + permSeed + m)) + value);
            m++;
        }
        final String perm = new String(permCodes, 0, m);
        // Permission already held: nothing needs to be requested and the toggle stays on.
        if (PermissionUtil.hasPermissions(a, perm)) {
            return;
        }
        PermissionRequester pr = PermissionRequester.getInstance(getActivity());
        // The fragment passes itself as the BooleanCallback, so its onToggled re-runs
        // updateCheckedState, which unchecks the toggle if the permission was refused.
        pr.requestPermissions(this, getActivity(), perm, StringUtils.decodeWithOffset("", (short) (MersenneTwister.nextInt() ^ 18548), (short) (MersenneTwister.nextInt() ^ 21940)));
    }

    @Override
    public void onToggled(boolean checked) {
        updateCheckedState();
    }

    private void updateCheckedState() {
        Activity a = getActivity();
        short seed = (short) (SeedProvider.getSeed() ^ 0x49af);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int n = 0;
        while (reader.hasMore()) {
            int cp = reader.nextCodePoint();
            CharCodec codec = CharCodec.forCodePoint(cp);
            int value = codec.toValue(cp);
            codes[n] = codec.fromValue((seed ^ n) + value);
            n++;
        }
        final String perm = new String(codes, 0, n);
        // This only ever unchecks; when the permission is held, the stored value is left as the
        // user set it.
        if (!PermissionUtil.hasPermissions(a, perm)) {
            spellCheckerPreference.setChecked(false);
        }
    }

}
