/*
 * Error callback that, on any throwable, removes the entry stored under its key from the shared
 * cache.
 */
package app.keyboard;

public class CacheEvictor implements ErrorCallback2<Throwable> {

    public final String key;

    public CacheEvictor(String key) {
        this.key = key;
    }

    @Override
    public void accept(Throwable val) {
        CacheRegistry.getCache().remove(key);
    }
}
