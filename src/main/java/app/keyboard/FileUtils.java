/*
 * File helpers for recursive deletion, filtered deletion of a directory's entries, and replacing a
 * target by rename.
 */
package app.keyboard;

import java.io.File;
import java.io.FilenameFilter;

public class FileUtils {
    /**
     * Deletes children depth-first because File.delete fails on a non-empty directory. Only the
     * final delete sets the result, so a child that could not be removed shows up as the parent
     * failing.
     */
    public static boolean deleteRecursively(File dir) {
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    deleteRecursively(file);
                }
            }
        }

        return dir.delete();
    }

    /**
     * Returns false if dir is not a directory or cannot be listed. Otherwise it keeps deleting
     * past failures and returns true only if every matching entry was removed.
     */
    public static boolean deleteFiltered(File dir, FilenameFilter filter) {
        if (!dir.isDirectory()) return false;
        File[] files = dir.listFiles(filter);
        if (files == null) return false;

        boolean result = true;
        for (File file : files) {
            if (!deleteRecursively(file)) result = false;
        }
        return result;
    }

    /**
     * Deletes an existing target first, and logs only when that delete succeeded; the result is
     * whatever renameTo reports.
     */
    public static boolean renameFile(File from, File to) {
        if (to.delete()) {
            Logger3.logError(CryptoUtil.decryptStringWithKey("", (short) (SeedProvider.getSeed() ^ 8478), (short) (SeedProvider.getSeed() ^ 27599)),
                    ZipIntegrityChecker.decodeString("", (short) (SeedProvider.getSeed() ^ 2974)));
        }
        return from.renameTo(to);
    }

}
