package app.keyboard;

/**
 * Forwards each received list to the handler together with the stored flag.
 */
public class ToggleListener implements Callback2 {
    public final ImeMessageHandler mHandler;
    public final boolean mWordFormsEnabled;

    /**
     * Creates a new {@link ToggleListener} with the given handler and flag.
     * @param handler  Receiver of the results.
     * @param wordForms Flag passed along with every result.
     */
    public ToggleListener(ImeMessageHandler handler, boolean wordForms) {
        mHandler = handler;
        mWordFormsEnabled = wordForms;
    }

    @Override
    public void onEvent(SuggestionList list) {
        mHandler.handleResult(list, mWordFormsEnabled);
    }
}
