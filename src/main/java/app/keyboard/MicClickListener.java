package app.keyboard;

import android.view.View;

/** A tap on the microphone starts voice input, or stops it while it listens. */
public class MicClickListener implements View.OnClickListener {
    public final MicrophoneView microphoneView;
    public final View view;

    public MicClickListener(MicrophoneView microphoneView, View view) {
        this.microphoneView = microphoneView;
        this.view = view;
    }

    @Override
    public void onClick(View clicked) {
        VoiceInput voiceInput = VoiceInput.getInstance();
        if (voiceInput.isListening()) {
            voiceInput.stop();
        } else {
            voiceInput.start(MicrophoneView.contextOf(microphoneView), view);
        }
    }
}
