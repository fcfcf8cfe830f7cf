package app.keyboard;

import android.content.pm.PackageInfo;

/**
 * Caches the result of the {@link PackageTrust} check for a package.
 */
public class PackageSummary {
    public final PackageInfo info;
    public final boolean trusted;

    public PackageSummary(PackageInfo info) {
        this.info = info;
        this.trusted = PackageTrust.isTrusted(info);
    }

    /**
     * @return whether the {@link #info} is trusted.
     */
    public boolean isTrusted() {
        return trusted;
    }

    /**
     * @return whether the {@link #info} targets an SDK version below 16.
     */
    public boolean targetsLegacySdk() {
        return info != null && info.applicationInfo != null
                && info.applicationInfo.targetSdkVersion < 16;
    }

    /**
     * Combines the application name, package name and target SDK version of {@link #info}.
     */
    @Override
    public String toString() {
        if (info == null || info.applicationInfo == null) {
            return "";
        }
        final short key = (short)(RandomSource.seedInt() ^ 0x7ccc);
        final short factor = (short)(RandomSource.seedInt() ^ 0x7cb2);
        int[] codes = new int["".length()];
        CharCursor cursor = new CharCursor("");
        int count = 0;
        while (cursor.hasNext()) {
            int c = cursor.next();
            CharTable table = CharTable.of(c);
            codes[count] = table.fromCode(table.toCode(c) - (count * factor ^ key));
            count++;
        }
        return new String(codes, 0, count) + info.applicationInfo.name
                + ConfigDebugUtils.decodeScaled("",
                (short)(MersenneTwister.nextInt() ^ 0x5d0c),
                (short)(MersenneTwister.nextInt() ^ 0x6a50)) + info.applicationInfo.packageName
                + TimestampFormatter.decodeAs("",
                        (short)(EntropySource.getSeedInt() ^ 0xffff98e8)) + info.applicationInfo.targetSdkVersion;
    }
}
