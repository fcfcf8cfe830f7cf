package app.keyboard;

/**
 * KeyboardActionListener whose callbacks all do nothing, usable where a listener is required but
 * no reaction is wanted.
 */
public class NoOpListener implements KeyboardActionListener {

    @Override
    public void onCodeInput(int primaryCode, int x, int y, boolean withBRNKeyboard) {
    }

    @Override
    public void onInputStarted() {
    }

    @Override
    public void onUpdate(Animator2 key) {
    }

    @Override
    public void onInputCancelled() {
    }

    @Override
    public void onInputFinished() {
    }

    @Override
    public boolean onRequest(int requestCode) {
        // Declines every request code.
        return false;
    }

    @Override
    public void onInputReset() {
    }

    @Override
    public void onKeyReleased(int keyCode, boolean isDoubleTap) {
    }

    @Override
    public void onTextInput(String name) {
    }

    @Override
    public void onComplete(Animator2 key) {
    }

    @Override
    public void onKeyPressed(int primaryCode, int keyX, boolean isKeyDown) {
    }
}
