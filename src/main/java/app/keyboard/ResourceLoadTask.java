/*
 * Wraps a single CacheRegistry.load call for a fixed context, key and locale as a Callable, so an
 * executor can run it and return its AssetResult.
 */
package app.keyboard;

import android.content.Context;

import java.util.concurrent.Callable;

public class ResourceLoadTask implements Callable<AssetResult<ParseContext>> {
    public final Context mContext;
    public final String mKey;
    public final String mLocale;

    public ResourceLoadTask(Context context, String key, String locale) {
        mContext = context;
        mKey = key;
        mLocale = locale;
    }

    @Override
    public AssetResult<ParseContext> call() {
        return CacheRegistry.load(mContext, mKey, mLocale);
    }
}
