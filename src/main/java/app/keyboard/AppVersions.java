/*
 * Reads this app's package data from the PackageManager: an activity's label resource, the version
 * name and the version code. Each lookup catches NameNotFoundException, logs it with the tag built
 * in the static block, and falls back to 0 or an empty string instead of rethrowing. The version
 * lookups also return that fallback at once for a null context.
 */
package app.keyboard;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

public final class AppVersions {
    /**
     * Built once by the static block when the class loads, before any method can log with it.
     */
    public static String tag = "";

    static {
        // Decode the log tag.
        short key = (short) (EntropySource.getSeedInt() ^ 0xffff8ab1);
        short step = (short) (EntropySource.getSeedInt() ^ 0xffff8313);
        int[] codes = new int["".length()];
        CharCursor cursor = new CharCursor("");
        int pos = 0;
        // One code point is written per source character, so pos ends at the source length and
        // never overruns codes.
        while (cursor.hasNext()) {
            int ch = cursor.nextChar();
            ByteDecoder decoder = ByteDecoder.forCode(ch);
            codes[pos] = decoder.transform(decoder.offset(ch) - (pos * step ^ key));
            // (pos & 1) + (pos | 1) is pos + 1, because a & b plus a | b equals a + b; pos 2 gives
            // 0 + 3 = 3.
            pos = (pos & 1) + (pos | 1);
        }
        tag = new String(codes, 0, pos);
    }

    public static int getActivityLabelRes(Context context, Class<? extends Activity> activityClass) {
        ComponentName name = new ComponentName(context, activityClass);
        try {
            ActivityInfo activityInfo = context.getPackageManager().getActivityInfo(name, 0);
            // A null ActivityInfo and a failed lookup both reach return 0, so 0 means no label
            // resource was found.
            if (activityInfo != null) {
                return activityInfo.labelRes;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger3.logError(tag,
                    TextDecoder.decode("",
                    (short) (EntropySource.getSeedInt() ^ 0xffffbe63), (short) (EntropySource.getSeedInt() ^ 0xffffcdd9)), e);
        }

        return 0;
    }

    public static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }

        try {
            String packageName = context.getPackageName();
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger3.logError(tag, CryptoUtil.decryptStringOffset("", (short) (SeedProvider.getSeed() ^ 0x5af8)), e);
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        if (context != null) {
            try {
                String packageName = context.getPackageName();
                return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                String logTag = AppVersions.tag;
                // Decode the log message.
                short key = (short) (NoiseSource.readSeed() ^ 0xffff86b5);
                int[] codes = new int["".length()];
                CharCursor cursor = new CharCursor("");
                int pos = 0;
                while (cursor.hasNext()) {
                    int ch = cursor.nextChar();
                    ByteDecoder decoder = ByteDecoder.forCode(ch);
                    // Here the shift is key + pos with no step term, unlike the loop in the static
                    // block.
                    codes[pos] = decoder.transform(key + pos + decoder.offset(ch));
                    ++pos;
                }

                Logger3.logError(logTag, new String(codes, 0, pos), e);
            }
        }

        return 0;
    }
}
