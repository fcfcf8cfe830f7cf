package app.keyboard;

import android.speech.RecognitionListener;

/*
 Speech recognition listener.
 */
public interface SpeechResultListener extends RecognitionListener {
}
