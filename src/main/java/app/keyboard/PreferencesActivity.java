package app.keyboard;

/**
 * Hosts one settings screen named by the intent that starts it (a screen's row links here,
 * e.g. the personal dictionary row of the correction screen).
 */
public class PreferencesActivity extends SettingsActivity2 {
}
