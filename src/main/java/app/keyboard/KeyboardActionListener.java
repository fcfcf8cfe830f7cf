package app.keyboard;

/**
 * Receives what the user does on a keyboard view: key codes and texts to write, and the start
 * and end of touch input. The input method service implements it; {@link NoOpListener} is its
 * empty base.
 */
public interface KeyboardActionListener {
    void onCodeInput(int primaryCode, int x, int y, boolean fromMoreKeys);

    void onInputStarted();

    void onUpdate(Animator2 key);

    void onInputCancelled();

    void onInputFinished();

    boolean onRequest(int requestCode);

    void onInputReset();

    void onKeyReleased(int keyCode, boolean isDoubleTap);

    void onTextInput(String text);

    void onComplete(Animator2 key);

    void onKeyPressed(int primaryCode, int keyX, boolean isKeyDown);
}
