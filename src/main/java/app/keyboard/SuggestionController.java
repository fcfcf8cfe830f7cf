/*
 * Starts a load on a shared background pool as soon as it is constructed. The outcome is wrapped
 * in an AssetResult, stored in a volatile field and announced by posting a SuggestionUpdateTask to
 * the main looper. notifySuccess and notifyFailure snapshot the matching listener list under the
 * object's lock and call each entry outside it. Only listeners present when a snapshot is taken
 * are reached.
 */
package app.keyboard;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

/**
 * Runs a load in the background and hands its result to the listeners on the main thread
 * ({@link SuggestionUpdateTask}): the value to the value listeners, the failure to the others.
 */
public class SuggestionController<T> {
    /**
     * One cached pool serves every controller, so loads run in parallel and idle threads are
     * reused.
     */
    public static final Executor EXECUTOR = Executors.newCachedThreadPool();

    public final List<Consumer<T>> listeners = new ArrayList<>();
    public final List<Consumer<Throwable>> failureListeners = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public volatile AssetResult<T> result;

    public SuggestionController(final Callable<AssetResult<T>> load) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The load begins inside the constructor, so it can finish before any listener
                    // is added.
                    setResult(load.call());
                } catch (Throwable t) {
                    // Every Throwable, Errors included, becomes a failure result instead of
                    // escaping the pool thread.
                    setResult(new AssetResult<T>(t));
                }
            }
        });
    }

    public void setResult(AssetResult<T> result) {
        // The result is stored before posting, and the field is volatile, so the main-thread task
        // reads the value just set.
        this.result = result;
        handler.post(new SuggestionUpdateTask(this));
    }

    public static <T> AssetResult<T> getResult(SuggestionController<T> controller) {
        return controller.result;
    }

    public static <T> void notifySuccess(SuggestionController<T> controller, T value) {
        List<Consumer<T>> copy;
        // Copying under the same lock that addListener holds lets listeners be added while the
        // callbacks run, without a ConcurrentModificationException.
        synchronized (controller) {
            copy = new ArrayList<>(controller.listeners);
        }
        for (Consumer<T> listener : copy) {
            listener.accept(value);
        }
    }

    public static <T> void notifyFailure(SuggestionController<T> controller, Throwable failure) {
        List<Consumer<Throwable>> copy;
        synchronized (controller) {
            copy = new ArrayList<>(controller.failureListeners);
        }
        for (Consumer<Throwable> listener : copy) {
            listener.accept(failure);
        }
    }

    /**
     * Returns this so registrations can be chained.
     */
    public synchronized SuggestionController<T> addListener(Consumer<T> listener) {
        listeners.add(listener);
        return this;
    }

    public synchronized SuggestionController<T> addFailureListener(Consumer<Throwable> listener) {
        failureListeners.add(listener);
        return this;
    }
}
