/*
 * Static helpers for Android runtime permissions. They check permissions one by one against the
 * given context and read back the grant results array. They also pass a request through to the
 * support library.
 */
package app.keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil
{
    /**
     * Keeps the denied permissions in input order, and duplicates stay in. No arguments gives an
     * empty list.
     */
    public static List<String> getDeniedPermissions(Context context, String... permissions)
    {
        List<String> result = new ArrayList<>();
        for (String permission : permissions)
        {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
            {
                result.add(permission);
            }
        }
        return result;
    }

    public static void requestPermissions(Activity activity, int requestId, String[] permissions)
    {
        // ActivityCompat takes the permissions before the request id, which is the reverse of this
        // method's order.
        ActivityCompat.requestPermissions(activity, permissions, requestId);
    }

    public static boolean allGranted(int[] results)
    {
        for (int result : results)
        {
            if (result != PackageManager.PERMISSION_GRANTED)
            {
                return false;
            }
        }
        // A denial anywhere returns false early. An empty results array also yields false, so an
        // empty or cancelled result never counts as granted.
        return results.length > 0;
    }

    public static boolean hasPermissions(Context context, String... permissions)
    {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
        {
            // In API 22 and lower, all permissions are granted at install time.
            return true;
        }

        // From API 23 on, any single missing permission fails the check. An empty argument list
        // passes.
        for (String permission : permissions)
        {
            if (ContextCompat.checkSelfPermission(context, permission) !=
                    PackageManager.PERMISSION_GRANTED)
            {
                return false;
            }
        }
        return true;
    }
}
