package app.keyboard;

/**
 * Removes the associated key from the cache when invoked.
 */
public class CacheRemovalListener implements ErrorCallback2<ParseContext> {

    public final String cacheKey;

    public CacheRemovalListener(String cacheKey) {
        this.cacheKey = cacheKey;

    }

    @Override
    public void onItemRemoved(ParseContext full) {
        CacheRegistry.getCache().remove(cacheKey);
    }
}
