/*
 * Callable that loads an asset result for a key code through CacheRegistry. It prefers the weakly
 * held context and falls back to the strongly held one once the weak reference has been cleared.
 */
package app.keyboard;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

public class ContextLoader implements Callable<AssetResult<ParseContext>> {
    public final WeakReference contextRef;
    public final Context fallbackContext;
    public final int keyCode;

    public ContextLoader(WeakReference weakReference, Context context, int i) {
        contextRef = weakReference;
        fallbackContext = context;
        keyCode = i;
    }

    @Override
    public AssetResult<ParseContext> call() {

        Context context = (Context) contextRef.get();

        // A cleared weak reference yields null, so the fallback context keeps the load from
        // running without a context.
        if (context == null) {
            context = fallbackContext;
        }

        return CacheRegistry.load(context, keyCode);
    }
}
