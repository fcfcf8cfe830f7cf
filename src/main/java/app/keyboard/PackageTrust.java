package app.keyboard;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

/** A package is trusted when it is installed as part of the system image. */
public final class PackageTrust {
    public static boolean isTrusted(PackageInfo info) {
        return info != null && info.applicationInfo != null
                && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }
}
