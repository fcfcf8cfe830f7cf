/*
 * AsyncTask that looks up the PackageInfo for the package name in params[0] on a background
 * thread. Each found result is stored in a process-wide LruCache holding up to 64 entries. The
 * outcome, wrapped in a PackageSummary, is then delivered to the ValueFuture on the main thread. A
 * name that is not found yields a null PackageInfo, which is not cached but is still delivered.
 */
package app.keyboard;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.LruCache;

public final class PackageInfoLoader extends AsyncTask<String, Void, PackageInfo> {

    public static final LruCache<String, PackageInfo> cache = new LruCache<>(64);
    public final ValueFuture<PackageSummary> callback;
    public Context context;


    public PackageInfoLoader(Context context, ValueFuture<PackageSummary> fetchCallback) {
        this.context = context;
        this.callback = fetchCallback;
    }

    public static PackageInfo getCached(String key) {
        // Android's LruCache rejects null keys, so a null key is answered with null before the
        // lookup.
        if (key == null) {
            return null;
        }
        return cache.get(key);
    }

    public static void evict(String key) {
        cache.remove(key);
    }

    @Override
    public PackageInfo doInBackground(String... params) {
        PackageManager packageManager = context.getPackageManager();
        // The context is cleared once the PackageManager is taken, so the task no longer holds it
        // while running.
        context = null;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(params[0], 0);
            cache.put(params[0], packageInfo);
            return packageInfo;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public void onPostExecute(PackageInfo packageInfo) {
        callback.set(new PackageSummary(packageInfo));
    }
}
