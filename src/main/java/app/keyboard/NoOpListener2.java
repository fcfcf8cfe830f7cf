/*
 * An ImeMessageHandler that performs no work. It reports every message as handled and ignores all
 * cancel, pause, resume, send and update calls.
 */
package app.keyboard;

import android.os.Message;

public final class NoOpListener2 extends ImeMessageHandler {
    @Override
    public boolean handleMessage(Message message) {
        // Returning true marks the message as consumed.
        return true;
    }

    @Override
    public void cancelAll() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void sendMessage(int msgId, int value, Callback2 callback) {
    }

    @Override
    public void postUpdate(Animator2 watcher, int value) {
    }

    @Override
    public void postFinalUpdate(Animator2 watcher, int value) {
    }
}
