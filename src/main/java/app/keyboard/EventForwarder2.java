package app.keyboard;

/**
 * {@link ResultListener} that logs each result, refreshes the controllers of the
 * {@link KeyboardLayout} when a {@link PageView} is active and relays the result to the
 * layout's listener.
 */
public class EventForwarder2
        implements ResultListener {
    public final KeyboardLayout mKeyboardContainer;

    public EventForwarder2(final KeyboardLayout keyboardContainer) {
        mKeyboardContainer = keyboardContainer;
    }

    @Override
    public void onResult(final ValueFlag changedKeys) {
        Logger.logDebug(KeyboardLayout.getLogTag(), String.format(OffsetStringDecoder.decodeWithOffset("",
                        (short) (SeedGenerator.getCachedSeed() ^ 0xffffa5a9),
                        (short) (SeedGenerator.getCachedSeed() ^ 0xfffffe8a)),
                changedKeys, KeyboardLayout.getKeyboardContainer(mKeyboardContainer).getCurrentPageView()));

        final Object focusedView = KeyboardLayout.getKeyboardContainer(mKeyboardContainer).getCurrentPageView();
        if (focusedView instanceof PageView) {
            KeyboardLayout.refreshControllers(mKeyboardContainer);
        }

        if (KeyboardLayout.getListener(mKeyboardContainer) != null) {
            KeyboardLayout.getListener(mKeyboardContainer).onResult(changedKeys);
        }
    }
}
