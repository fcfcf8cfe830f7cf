/*
 * Adds a preference that launches an intent carrying this app's input method id, but only when
 * that input method has more than one subtype, and then keeps the preference's title, summary and
 * icon up to date. addPreferenceIfMultipleSubtypes has to run first because it sets imeManager,
 * imeInfo and preference. Until then refreshPreference returns at once. The summary is the display
 * names of the enabled subtypes, joined by a separator.
 */
package app.keyboard;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import java.util.List;

public class ImeSubtypePreferenceController {
    public Drawable icon;
    public int iconResId;
    public InputMethodInfo imeInfo;
    public InputMethodManager imeManager;
    public Preference preference;
    public CharSequence defaultTitle;
    public int titleResId;

    public boolean addPreferenceIfMultipleSubtypes(Context context, PreferenceScreen pc) {
        final short key = (short)(Entropy.getIdentityHash() ^ 0x37e3);
        int[] codes = new int["".length()];
        CharCursor cursor = new CharCursor("");
        int count = 0;
        while (cursor.hasNext()) {
            int c = cursor.next();
            CharTable table = CharTable.of(c);
            codes[count] = table.fromCode((key ^ count) + table.toCode(c));
            count++;
        }
        imeManager = (InputMethodManager)context.getSystemService(new String(codes, 0, count));
        // Returns null when no installed input method has this app's package name. In that case
        // the check below fails, nothing is added and the method returns false.
        imeInfo = findOwnInputMethod(context, imeManager);
        // With only one subtype there is nothing to choose between, so no preference is added.
        if (imeInfo != null && imeInfo.getSubtypeCount() > 1) {
            Intent intent = new Intent(
                    UnusedSymbolSet.decodeWithKeyDerivation("",
                            (short)(RandomSource.seedInt() ^ 0x1a6d),
                            (short)(RandomSource.seedInt() ^ 0x652d)));
            String id = imeInfo.getId();
            intent.putExtra(NumericStringHelper.decryptIntegritySafe("",
                    (short)(RandomSource.seedInt() ^ 0x18df)), id);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            preference = new Preference(context);
            preference.setIntent(intent);
            pc.addPreference(preference);
            // Runs only after preference is assigned, so the title, summary and icon are applied
            // straight away rather than on the next change.
            refreshPreference();
            return true;
        }
        return false;
    }

    public static InputMethodInfo findOwnInputMethod(Context context,
            InputMethodManager imeManager) {
        List<InputMethodInfo> imiList = imeManager.getInputMethodList();
        for (int i = 0; i < imiList.size(); i++) {
            InputMethodInfo imi = imiList.get(i);
            // The first match by package name is returned and any later ones are ignored. imi and
            // imiList.get(i) are the same element.
            if (imiList.get(i).getPackageName().equals(context.getPackageName())) {
                return imi;
            }
        }
        return null;
    }

    public static String subtypeSummary(Context context, InputMethodManager imeManager,
            InputMethodInfo imeInfo) {
        // A null result makes refreshPreference skip setSummary, so the previous summary stays.
        if (context == null || imeManager == null || imeInfo == null) {
            return null;
        }
        // Passing true also includes subtypes that are enabled implicitly.
        List<InputMethodSubtype> imis = imeManager.getEnabledInputMethodSubtypeList(imeInfo, true);
        StringBuilder sb = new StringBuilder();
        int N = imis.size();
        for (int i = 0; i < N; i += 1) {
            InputMethodSubtype subtype = imis.get(i);
            // The separator goes only between names: three subtypes give name, separator, name,
            // separator, name.
            if (sb.length() > 0) {
                sb.append(NumericStringHelper.decodeShifted("",
                        (short)(SeedRandom.getSeed() ^ 0xfffffa02)));
            }
            sb.append(subtype.getDisplayName(context, imeInfo.getPackageName(),
                    imeInfo.getServiceInfo().applicationInfo));
        }
        return sb.toString();
    }

    public void onSubtypesChanged(int subtypeId) {
        // subtypeId is not used, because the refresh recomputes the whole summary.
        refreshPreference();
    }

    public void setTitleResId(int resId) {
        titleResId = resId;
        refreshPreference();
    }

    public void refreshPreference() {
        if (preference == null) {
            return;
        }
        final Context context = preference.getContext();
        final CharSequence title;
        // Zero means no resource id has been set, so defaultTitle is used, even if it is null.
        if (titleResId != 0) {
            title = context.getString(titleResId);
        } else {
            title = defaultTitle;
        }
        preference.setTitle(title);
        Intent intent = preference.getIntent();
        if (intent != null) {
            // The chosen title is also put on the intent, so the launched screen receives it.
            intent.putExtra(TimestampFormatter.decodeObfuscated("",
                            (short)(SeedGenerator.getCachedSeed() ^ 0xffffbb91)), title);
        }
        String summary = subtypeSummary(context, imeManager, imeInfo);
        // A null or empty summary leaves the summary that was shown before.
        if (!TextUtils.isEmpty(summary)) {
            preference.setSummary(summary);
        }
        // A nonzero resource id takes priority over the icon drawable field.
        if (iconResId != 0) {
            preference.setIcon(iconResId);
        } else {
            preference.setIcon(icon);
        }
    }

}
