/*
 * Handler bound to a looper that holds its referent only through a WeakReference, so getReferent
 * returns null once the referent has been collected; callers must check for null.
 */
package app.keyboard;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

public class WeakHandler<T> extends Handler {
    public final WeakReference<T> reference;

    public WeakHandler(T referencedObject) {
        // Uses the calling thread's looper, so this constructor must run on a thread that has one.
        this(referencedObject, Looper.myLooper());
    }

    public WeakHandler(T referencedObject, Looper looper) {
        super(looper);
        this.reference = new WeakReference<>(referencedObject);
    }

    public T getReferent() {
        return reference.get();
    }
}
