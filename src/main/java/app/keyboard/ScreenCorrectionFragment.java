/*
 * A settings fragment that loads the screen-correction preference XML and prunes entries the
 * device can't use. It also keeps one two-state toggle in step with a runtime permission. onCreate
 * builds each preference key from a string, shifting every code point's GlyphMapper index by a
 * seed and position mix. It then removes preferences or repoints their fragments. When the
 * toggle's preference turns on without the permission, a request goes to PermissionRequester.
 * onToggled and onSharedPreferenceChanged rely on correctionToggle, which onCreate sets.
 */
package app.keyboard;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.TwoStatePreference;
import android.text.TextUtils;

import androidx.lifecycle.runtime2.R;

import java.util.List;
import java.util.TreeSet;

public final class ScreenCorrectionFragment extends SettingsFragment2
        implements SharedPreferences.OnSharedPreferenceChangeListener, BooleanCallback
{
    /**
     * Computed once at class load. It is true on API 18 and below, where onCreate treats the third
     * preference's intent as unresolvable without asking PackageManager.
     */
    public static final boolean isLegacySdk = Build.VERSION.SDK_INT <= 18;

    public TwoStatePreference correctionToggle;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.prefs_screen_correction);

        Activity activity = getActivity();
        PackageManager pm = activity.getPackageManager();

        // Decodes this preference's key from two seed-derived shorts. The same key is used to find
        // the preference and to remove it.
        String intentPrefKey = ContextProbe.readPrefKey("", (short)(KeyConstants.getSeed() ^ 0x20e6), (short)(KeyConstants.getSeed() ^ 0x6ad4));
        Preference intentPref = findPreference(intentPrefKey);

        Intent intent = intentPref.getIntent();
        // Point the intent at this app's own activity.
        intent.setClassName(activity.getPackageName(), PreferencesActivity.class.getName());
        // If PackageManager finds no activity for the rewritten intent, the entry would lead
        // nowhere, so it is dropped.
        List<ResolveInfo> resolved = pm.queryIntentActivities(intent, 0);
        if (resolved.size() <= 0)
        {
            removePreference(intentPrefKey);
        }

        short firstSeed = (short)(HashSeed.getSeed() ^ 0x23a8);
        int[] firstChars = new int["".length()];
        CodePointReader firstReader = new CodePointReader("");
        int firstCount = 0;
        while (firstReader.hasNext())
        {
            int c = firstReader.next();
            GlyphMapper mapper = GlyphMapper.forChar(c);
            // Subtracts seed XOR position from each index. With a seed of 5, the character at
            // position 2 moves back by 5^2 = 7.
            firstChars[firstCount] = mapper.fromIndex(mapper.toIndex(c) - (firstSeed ^ firstCount));
            firstCount++;
        }
        String firstRemovedKey = new String(firstChars, 0, firstCount);
        // The lookup guard means a key absent from the XML is skipped rather than removed.
        if (findPreference(firstRemovedKey) != null)
        {
            removePreference(firstRemovedKey);
        }

        short secondSeed = (short)(MaskSeed.getSeed() ^ 0xfffff4bb);
        short secondStep = (short)(MaskSeed.getSeed() ^ 0xffffb4d4);
        int[] secondChars = new int["".length()];
        CodePointReader secondReader = new CodePointReader("");
        int secondCount = 0;
        while (secondReader.hasNext())
        {
            int c = secondReader.next();
            GlyphMapper mapper = GlyphMapper.forChar(c);
            short[] table = KeyTable.VALUES;
            // The mask cycles through KeyTable.VALUES by position. It XORs the table value with
            // twice the seed plus position times step, and the result is added to the index.
            int mask = table[secondCount % table.length] ^ (secondSeed + secondSeed + secondCount * secondStep);
            secondChars[secondCount] = mapper.fromIndex(mask + mapper.toIndex(c));
            secondCount++;
        }
        String secondRemovedKey = new String(secondChars, 0, secondCount);
        if (findPreference(secondRemovedKey) != null)
        {
            removePreference(secondRemovedKey);
        }

        short thirdSeed = (short)(KeyConstants.getSeed() ^ 0x3de8);
        short thirdStep = (short)(KeyConstants.getSeed() ^ 0x7f45);
        int[] thirdChars = new int["".length()];
        CodePointReader thirdReader = new CodePointReader("");
        int thirdCount = 0;
        while (thirdReader.hasNext())
        {
            int c = thirdReader.next();
            GlyphMapper mapper = GlyphMapper.forChar(c);
            thirdChars[thirdCount] = mapper.fromIndex(mapper.toIndex(c) - (thirdCount * thirdStep ^ thirdSeed));
            thirdCount++;
        }
        Preference pref = findPreference(new String(thirdChars, 0, thirdCount));
        Intent local = pref.getIntent();
        // When the intent can't resolve, resolveFragment chooses an in-app fragment instead.
        final boolean canResolve = (isLegacySdk) ? false :
                (pm.resolveActivity(local, PackageManager.MATCH_DEFAULT_ONLY) != null);
        if (!canResolve)
        {
            resolveFragment(pref);
        }

        String toggleKey = ReflectionHelper.decodeStringWithKeys("", (short)(OffsetSeed.getSeed() ^ 0x2f1c), (short)(OffsetSeed.getSeed() ^ 0x73ac));
        correctionToggle = (TwoStatePreference) findPreference(toggleKey);
        updateToggle();
    }

    /**
     * Rewires a preference by how many dictionary locales exist. A null set removes the
     * preference. Zero or one locale opens SingleLocaleFragment, and more than one opens
     * DictionaryLocales.
     */
    private void resolveFragment(Preference pref)
    {
        TreeSet<String> locales = DictionaryLocales.getLocales(getActivity());
        if (locales == null)
        {
            getPreferenceScreen().removePreference(pref);
        }
        else if (locales.size() <= 1)
        {
            pref.setFragment(SingleLocaleFragment.class.getName());
            if (locales.size() == 1)
            {
                // The set holds exactly one element here, so the first array entry is that locale.
                String locale = (String) locales.toArray()[0];
                Bundle extras = pref.getExtras();
                short seed = (short)(OffsetSeed.getSeed() ^ 0x449e);
                short step = (short)(OffsetSeed.getSeed() ^ 0x7252);
                int[] chars = new int["".length()];
                CodePointReader reader = new CodePointReader("");
                int count = 0;
                while (reader.hasNext())
                {
                    int c = reader.next();
                    GlyphMapper mapper = GlyphMapper.forChar(c);
                    int mask = count * step ^ seed;
                    // Here the mask is (position × step) XOR seed, added to the index. For
                    // example, step 3 and seed 1 at position 2 give 6^1 = 7.
                    chars[count] = mapper.fromIndex(mask + mapper.toIndex(c));
                    count++;
                }
                String extraKey = new String(chars, 0, count);
                // The extras bundle belongs to the preference, so the fragment it opens receives
                // the locale under this key.
                extras.putString(extraKey, locale);
            }
        }
        else
        {
            pref.setFragment(DictionaryLocales.class.getName());
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sp, String pref)
    {
        String key = AppApkLocator.decryptShifted("", (short)(KeyConstants.getSeed() ^ 0x9cc));
        if (!TextUtils.equals(pref, key))
        {
            // We don't care about updates to other prefs.
            return;
        }
        if (!sp.getBoolean(pref, false))
        {
            return;
        }
        Activity activity = getActivity();
        String permission = CryptoUtil.decryptStringOffset("", (short)(SeedRandom.getSeed() ^ 0xffffac7d));
        if (!PermissionUtil.hasPermissions(activity, permission))
        {
            // Passes this fragment along with the permission and a second decoded string. The
            // fragment implements BooleanCallback, whose onToggled re-runs updateToggle.
            PermissionRequester requester = PermissionRequester.getInstance(getActivity());
            requester.requestPermissions(this, getActivity(), permission, CryptoUtil.decryptString("", (short)(RandomSource.seedInt() ^ 0x17ae)));
        }
    }

    @Override
    public void onToggled(boolean newState)
    {
        updateToggle();
    }

    /**
     * Unchecks the toggle when the decoded permission is missing, so the toggle never shows on
     * without it. It never checks the toggle itself.
     */
    private void updateToggle()
    {
        Activity activity = getActivity();
        short seed = (short)(RandomSource.seedInt() ^ 0x663c);
        short offset = (short)(RandomSource.seedInt() ^ 0x3cfd);
        int[] chars = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext())
        {
            int c = reader.next();
            GlyphMapper mapper = GlyphMapper.forChar(c);
            // Each index is shifted by seed + position − offset. With seed 10 and offset 4,
            // position 1 shifts by 7.
            chars[count] = mapper.fromIndex(seed + count + mapper.toIndex(c) - offset);
            count++;
        }
        String permission = new String(chars, 0, count);
        if (!PermissionUtil.hasPermissions(activity, permission))
        {
            correctionToggle.setChecked(false);
        }
    }
}
