/*
 * Walks a preference group depth first. Each check box found is replaced in place by a switch
 * carrying its key, texts, order, enabled and persistent flags, checked state, intent and
 * dependency. Nested groups are handled by recursion. After each swap, rebindDependents points
 * rows that depend on the key at the new switch. Passing a null group does nothing.
 */
package app.keyboard;

import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.SwitchPreference;

/**
 * Brings the screens to one look: every check box row of a screen (and of its groups) becomes a
 * switch row with the same key, texts, order, state and dependency.
 */
public final class PreferenceFlattener {
    private PreferenceFlattener() {}

    public static void flattenPreferences(PreferenceGroup group) {
        if (group == null) {
            return;
        }
        // The count is read again on every pass because the loop removes and adds rows. A
        // SwitchPreference is not a CheckBoxPreference, so a replacement is never matched again
        // when the loop reaches it.
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference preference = group.getPreference(i);
            if (preference instanceof CheckBoxPreference) {
                CheckBoxPreference checkBox = (CheckBoxPreference) preference;
                SwitchPreference switchPreference = new SwitchPreference(checkBox.getContext());
                switchPreference.setKey(checkBox.getKey());
                switchPreference.setTitle(checkBox.getTitle());
                switchPreference.setSummary(checkBox.getSummary());
                switchPreference.setSummaryOn(checkBox.getSummaryOn());
                switchPreference.setSummaryOff(checkBox.getSummaryOff());
                switchPreference.setOrder(checkBox.getOrder());
                switchPreference.setEnabled(checkBox.isEnabled());
                switchPreference.setPersistent(checkBox.isPersistent());
                switchPreference.setChecked(checkBox.isChecked());
                switchPreference.setIntent(checkBox.getIntent());
                // The dependency is read before the check box is removed. It is set only after the
                // switch has been added, so it is registered while the switch is attached to the
                // group.
                String dependency = checkBox.getDependency();
                group.removePreference(checkBox);
                group.addPreference(switchPreference);
                switchPreference.setDependency(dependency);
                // A switch without a key can have no dependents, so there is nothing to rebind.
                if (switchPreference.getKey() != null) {
                    rebindDependents(group, switchPreference.getKey());
                }
            } else if (preference instanceof PreferenceGroup) {
                flattenPreferences((PreferenceGroup) preference);
            }
        }
    }

    /**
     * Searches only this group and its subgroups. Rows in parent or sibling groups keep their old
     * binding. Setting the same key again makes each dependent register against the switch now
     * holding that key.
     */
    private static void rebindDependents(PreferenceGroup group, String key) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference preference = group.getPreference(i);
            // Calling equals on the key keeps a row with no dependency (null) from matching.
            if (key.equals(preference.getDependency())) {
                preference.setDependency(key);
            }
            if (preference instanceof PreferenceGroup) {
                rebindDependents((PreferenceGroup) preference, key);
            }
        }
    }
}
