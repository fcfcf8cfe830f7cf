/*
 * Gives key-press sound and vibration through one shared instance that looks up the system
 * services lazily from the running input method or, failing that, the settings context.
 */
package app.keyboard;

import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;

import com.android.inputmethod.latin.LatinIME;

/** Key press feedback: sound through the audio manager, vibration through the vibrator. */
public final class FeedbackManager {
    public static final FeedbackManager INSTANCE = new FeedbackManager();

    public AudioManager audioManager;
    public Vibrator vibrator;
    public boolean soundOn;

    public static FeedbackManager getInstance() {
        return INSTANCE;
    }

    private Context context() {
        // The running input method is preferred; the result may still be null, and callers check
        // it before use.
        return LatinIME.getInstance() != null ? LatinIME.getInstance() : KeyboardSettings.getInstance().context;
    }

    private Vibrator vibrator() {
        // The vibrator is fetched once and cached; while no context exists it stays null and
        // vibrate does nothing.
        if (vibrator == null && context() != null) {
            vibrator = (Vibrator) context().getSystemService(Context.VIBRATOR_SERVICE);
        }
        return vibrator;
    }

    public boolean hasVibrator() {
        final Vibrator v = vibrator();
        return v != null && v.hasVibrator();
    }

    public void vibrate(long millis) {
        final Vibrator v = vibrator();
        // Zero or negative durations are ignored.
        if (v != null && millis > 0) {
            v.vibrate(millis);
        }
    }

    /** Sound only plays when the ringer is in normal mode. */
    public void refreshSoundState() {
        if (audioManager == null && context() != null) {
            audioManager = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
        }
        // playKeyClick reads this cached flag, so sound stays off until refreshSoundState has run
        // with the ringer in normal mode.
        soundOn = audioManager != null && audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }

    public void playKeyClick(float volume) {
        if (soundOn && audioManager != null) {
            audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, volume);
        }
    }
}
