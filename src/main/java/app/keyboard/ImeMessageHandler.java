/*
 * Runs suggestion computation for LatinIME on a dedicated HandlerThread: each message carries a
 * mode code, a delay value and a callback, and handleMessage hands all three to
 * computeSuggestions. A paused flag guarded by lock gates postUpdate and postFinalUpdate, which
 * send only while paused, and a forced handleResult clears it after showing and finalizing the
 * suggestions.
 */
package app.keyboard;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.android.inputmethod.latin.LatinIME;

/**
 * Forwards pending IME updates to {@link LatinIME} on a background handler thread.
 */
public class ImeMessageHandler implements Handler.Callback {

    /**
     * Shared NoOpListener2 instance; the no-argument constructor leaves listener, ime and handler
     * null.
     */
    public static final ImeMessageHandler NOOP = new NoOpListener2();

    private static final int MSG_INVOKE_PENDING = 1;

    public final SuggestionProvider listener;
    public final LatinIME ime;
    public final Handler handler;

    public final Object lock = new Object();
    public boolean paused;

    public ImeMessageHandler() {
        this.listener = null;
        this.ime = null;
        this.handler = null;
    }

    /**
     * Starts a thread whose looper receives every message sent through handler.
     */
    public ImeMessageHandler(LatinIME ime, SuggestionProvider listener) {
        final HandlerThread thread = new HandlerThread(ImeMessageHandler.class.getSimpleName());
        thread.start();

        this.handler = new Handler(thread.getLooper(), this);
        this.ime = ime;
        this.listener = listener;
    }

    public void cancelAll() {
        // Passing null removes every pending message and callback on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // arg1 is the mode (2 normal, 3 forced when sent by dispatchUpdate) and arg2 the delay
        // value, both passed on with the callback held in obj.
        if (msg.what == MSG_INVOKE_PENDING) {
            ime.computeSuggestions(msg.arg1, msg.arg2, (Callback2) msg.obj);
        }
        return true;
    }

    public void pause() {
        synchronized (lock) {
            paused = true;
        }
    }

    public boolean isPaused() {
        return this.paused;
    }

    /**
     * Schedules the job with the listener's scheduler, then sends mode 3 if forced or 2 otherwise,
     * with a ToggleListener wrapping this handler as the callback.
     */
    private void dispatchUpdate(Animator2 job, int delayInMillis, boolean forceUpdate) {
        synchronized (lock) {
            if (!paused) {
                // don't send any messages if we're not paused
                return;
            }

            this.listener.scheduler.schedule(job);

            sendMessage(forceUpdate ? 3 : 2,
                    delayInMillis, new ToggleListener(this, forceUpdate));
        }
    }

    public void handleResult(SuggestionList suggestions, boolean force) {
        // An empty list is replaced by the listener's default suggestions before display.
        if (suggestions.isEmpty()) {
            suggestions = listener.getDefaultSuggestions();
        }

        ime.suggestionSink.showSuggestions(suggestions, force);
        if (force) {
            paused = false;
            ime.suggestionSink.onSuggestionsFinalized(suggestions);
        }
    }

    public void postUpdate(Animator2 job, int delayInMillis) {
        dispatchUpdate(job, delayInMillis, false);
    }

    public void resume() {
        synchronized (lock) {
            paused = false;
        }
    }

    public void postFinalUpdate(Animator2 job, int delayInMillis) {
        dispatchUpdate(job, delayInMillis, true);
    }

    public void sendMessage(int arg1, int delayInMillis, Callback2 j) {
        // The message is sent at once; delayInMillis travels as arg2, not as a send delay.
        handler.obtainMessage(MSG_INVOKE_PENDING, arg1, delayInMillis, j).sendToTarget();
    }

}
