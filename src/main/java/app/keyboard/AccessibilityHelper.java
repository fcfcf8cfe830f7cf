package app.keyboard;

import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.EditorInfo;

/** What the accessibility services of the device want: whether they are on and how to speak keys. */
public final class AccessibilityHelper {
    public static final AccessibilityHelper instance = new AccessibilityHelper();

    public Context context;
    public AccessibilityManager accessibilityManager;
    public AudioManager audioManager;

    public static AccessibilityHelper getInstance() {
        return instance;
    }

    public static void init(Context context) {
        if (instance.context != null) return;
        instance.context = context.getApplicationContext();
        instance.accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        instance.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public boolean isAccessibilityEnabled() {
        return accessibilityManager != null && accessibilityManager.isEnabled();
    }

    public boolean isTouchExplorationActive() {
        return isAccessibilityEnabled() && accessibilityManager.isTouchExplorationEnabled();
    }

    /** Whether a password field's keys must not be spoken aloud (no headset and no spoken passwords). */
    @SuppressWarnings("deprecation")
    public boolean shouldSuggestHeadphones(EditorInfo editorInfo) {
        if (editorInfo == null || context == null) return false;
        int variation = editorInfo.inputType & EditorInfo.TYPE_MASK_VARIATION;
        boolean password = variation == EditorInfo.TYPE_TEXT_VARIATION_PASSWORD
                || variation == EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                || variation == EditorInfo.TYPE_TEXT_VARIATION_WEB_PASSWORD;
        if (!password) return false;
        if (Settings.Secure.getInt(context.getContentResolver(), "speak_password", 0) != 0) return false;
        return audioManager == null || !(audioManager.isWiredHeadsetOn() || audioManager.isBluetoothA2dpOn());
    }

    /** The text to speak for a key: the label, or nothing for an obscured key. */
    public String getSpokenCorrection(String label, boolean obscure) {
        if (obscure) return "";
        return label;
    }

    public void sendEvent(AccessibilityEvent event) {
        if (isAccessibilityEnabled()) {
            accessibilityManager.sendAccessibilityEvent(event);
        }
    }

    /** Speaks the text right away (as an announcement). */
    public void announce(CharSequence text) {
        if (!isAccessibilityEnabled() || TextUtils.isEmpty(text)) return;
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
        event.getText().add(text);
        accessibilityManager.sendAccessibilityEvent(event);
    }
}
