/*
 * Requests Android permissions and reports the outcome to a BooleanCallback. requestPermissions
 * finds the denied permissions and answers true at once when there are none; otherwise it stores
 * the callback under a fresh request code and asks either the given activity or a
 * PermissionActivity started from the context. onRequestPermissionsResult later looks up that
 * code, drops the entry and reports whether all were granted. Every method that touches the code
 * or the map is synchronized.
 */
package app.keyboard;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared instance available via {@link #getInstance(Context)}
 */
public class PermissionRequester {

    public static PermissionRequester instance;
    
    public int requestCode;
    public final Map<Integer, BooleanCallback> pendingCallbacks = new HashMap<>();
    public final Context context;
    
    public PermissionRequester(Context context) {
        this.context = context;
    }

    /**
     * The first caller's context is kept for the singleton; later contexts are ignored.
     */
    public static synchronized PermissionRequester getInstance(Context context) {
        if (instance == null) {
            instance = new PermissionRequester(context);
        }
        return instance;
    }
    
    private synchronized int nextRequestCode() {
        // Pre-increment makes the first code 1.
        return ++requestCode;
    }
    
    public synchronized void requestPermissions(BooleanCallback callback, Activity activity, String... permissions) {
        List<String> deniedPermissions = PermissionUtil.getDeniedPermissions(context, permissions);
        if (deniedPermissions.isEmpty()) {
            callback.onToggled(true);
            return;
        }
        
        int requestCode = nextRequestCode();
        String[] array = deniedPermissions.toArray(new String[deniedPermissions.size()]);
        pendingCallbacks.put(requestCode, callback);
        if (activity != null) {
            PermissionUtil.requestPermissions(activity, requestCode, array);
        } else {
            PermissionActivity.startRequest(context, requestCode, array);
        }
    }
    
    public synchronized void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantedAry) {
        BooleanCallback callback = pendingCallbacks.get(requestCode);
        pendingCallbacks.remove(requestCode);
        
        callback.onToggled(PermissionUtil.allGranted(grantedAry));
    }
}
