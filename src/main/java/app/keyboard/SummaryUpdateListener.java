/*
 * Refreshes a preference's summary on every change, using KeyboardTabsPrefs.getSummaryForValue.
 */
package app.keyboard;

import android.preference.Preference;

public class SummaryUpdateListener implements Preference.OnPreferenceChangeListener {
  public final KeyboardTabsPrefs summaryProvider;

  public SummaryUpdateListener(KeyboardTabsPrefs prefsFragment) {
    this.summaryProvider = prefsFragment;
  }

  @Override
  public boolean onPreferenceChange(Preference preference, Object newValue) {
    // newValue is cast to String, so a value of another type throws ClassCastException. Returning
    // true lets the change be saved.
    preference.setSummary(KeyboardTabsPrefs.getSummaryForValue(summaryProvider, (String) newValue));
    return true;
  }
}
