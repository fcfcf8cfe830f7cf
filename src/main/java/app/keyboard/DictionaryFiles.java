/*
 * Finds, checks and opens binary dictionaries for a locale. loadDictionaries can first refresh
 * storage through ClientBinder and clean it up. It then lists candidate files through
 * listDictionaryFiles, keeping the best locale match for each dictionary key. Each enabled file
 * that is readable and passes isVersionSupported is wrapped as a FileEntry. If no main dictionary
 * was found on disk, the bundled raw resource is opened through openRawDictionary. Both static
 * strings are set once in the static initializer, before any method runs: one names the header
 * version attribute and the other serves as the log tag.
 */
package app.keyboard;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import com.android.inputmethod.latin.utils.BinaryDictionaryUtils;

import java.io.File;
import java.io.IOException;
import java.nio.BufferUnderflowException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public final class DictionaryFiles {
  /**
   * Name of the header attribute whose value isVersionSupported parses as the format version.
   */
  public static String dictionaryVersionKey = "";
    /**
     * Passed as the tag to every Logger3 call in this class; no path in this class is built from
     * it.
     */
    public static String dictionaryDirPath = "";

  /**
   * Creates an empty, uniquely named file in the dictionary directory and returns its absolute
   * path. The file name starts with a decoded string followed by the prefix derived from name.
   * File.createTempFile requires that combined prefix to be at least three characters, and the
   * null suffix makes it use ".tmp".
   */
  public static String createTempDictFile(String name, Context context) throws IOException {
    String prefix = DictionaryUtils.toFilePrefix(name);
    File dir = new File(DictionaryUtils.getDictionaryDirPath(context));
      // If the directory is missing and mkdirs fails, only a log entry is written; createTempFile
      // below then throws IOException to the caller.
      if (!dir.exists()) {
          if (!dir.mkdirs()) {
              short seed = (short) (SeedGenerator.getCachedSeed() ^ 0xfffff1ab);
              int[] codes = new int["".length()];
              CodePointIterator it = new CodePointIterator("");
              int n = 0;
              while (it.hasNext()) {
                  int c = it.next();
                  CharCodec codec = CharCodec.of(c);
                  codes[n] = codec.fromValue(codec.toValue(c) - (seed + seed + n));
                  n++;
              }
              Logger3.log(dictionaryDirPath, new String(codes, 0, n));
          }
      }
    return File.createTempFile(
            ReflectionHelper.decodeStringSum("", (short)(SeedGenerator.getCachedSeed() ^ 0xffffe4cb))
        + prefix, null, dir).getAbsolutePath();
  }

    /**
     * Opens the raw resource as a descriptor only to learn where its bytes sit inside the
     * application's package file. It returns a FileEntry for that range of sourceDir, or null
     * after logging the resource id.
     */
    public static FileEntry openRawDictionary(Context ctx, int resId) {
        AssetFileDescriptor afd;
        try {
            afd = ctx.getResources().openRawResourceFd(resId);
        }
        catch (RuntimeException e) {
            short seed = (short) (SeedCache.get() ^ 0xffffaea4);
            int[] codes = new int["".length()];
            CodePointIterator it = new CodePointIterator("");
            int n = 0;
            while (it.hasNext()) {
                int c = it.next();
                CharCodec codec = CharCodec.of(c);
                codes[n] = codec.fromValue(seed + seed + n + codec.toValue(c));
                n++;
            }
            Logger3.log(dictionaryDirPath, new String(codes, 0, n) + resId);
            return null;
        }

        // A null descriptor is handled like the exception case: it is logged with the id and null
        // is returned, rather than failing on afd below.
        if (afd == null) {
            short seed = (short) (SeedStore.get() ^ 0xfffffcbd);
            int[] codes = new int["".length()];
            CodePointIterator it = new CodePointIterator("");
            int n = 0;
            while (it.hasNext()) {
                int c = it.next();
                CharCodec codec = CharCodec.of(c);
                short[] shifts = ShiftTable.shifts;
                codes[n] = codec.fromValue(codec.toValue(c) - (shifts[n % shifts.length] ^ (seed + n)));
                n++;
            }
            Logger3.log(dictionaryDirPath, new String(codes, 0, n) + resId);
            return null;
        }

        // Offset and length are read before the descriptor is closed in finally, whether or not
        // FileEntry.create succeeds; a failing close is ignored because the result is already
        // built.
        try {
            return FileEntry.create(ctx.getApplicationInfo().sourceDir, afd.getStartOffset(), afd.getLength());
        } finally {
            try {
                afd.close();
            }
            catch (IOException e) {
            }
        }
    }

  static {
      // Both static strings are assigned here once, when the class is initialised.
      dictionaryVersionKey = AppApkLocator
              .decryptShifted("", (short) (SeedProvider.getSeed() ^ 14854));
      short base = (short) (Entropy.getIdentityHash() ^ 32320);
      short offset = (short) (Entropy.getIdentityHash() ^ 16349);
      int[] codes = new int["".length()];
      CodePointIterator it = new CodePointIterator("");
      int n = 0;
      while (it.hasNext()) {
          int c = it.next();
          CharCodec codec = CharCodec.of(c);
          codes[n] = codec.fromValue(codec.toValue(c) - (base + n) - offset);
          n++;
      }
      dictionaryDirPath = new String(codes, 0, n);
  }

  /**
   * Shared zero-length result, so callers can iterate the result without a null check.
   */
  public static final File[] emptyFiles = new File[0];
  
  /**
   * For each directory whose locale score passes LocaleUtils2.isTenOrMore, keeps the file from the
   * highest-scoring directory for each dictionary key. Example: if accepted directories score 12
   * and 15 and both hold a file with key k, the score-15 file wins. On equal scores the first one
   * seen stays, because the comparison is strict. The array follows HashMap iteration order.
   */
  public static File[] listDictionaryFiles(final String localeString, Context context) {
      File[] files = DictionaryUtils.getDictionaryDirs(context);
      // A null directory list is treated as no dictionaries.
      if (files == null) return emptyFiles;

      HashMap<String, FileVersion> bestEntries = new HashMap<String, FileVersion>();
      for (File dir : files) {
          if (!dir.isDirectory()) continue;
          String locale = DictionaryUtils.getLocaleFromFileName(dir.getName());
          int score = LocaleUtils2.matchScore(locale, localeString);
          if (!LocaleUtils2.isTenOrMore(score)) continue;

          File[] dicts = dir.listFiles();
          // listFiles returns null on an I/O error or when the path is no longer a directory; that
          // directory is skipped.
          if (dicts == null) continue;
          for (File file : dicts) {
              String key = DictionaryUtils.getDictionaryKey(file.getName());
              FileVersion prev = bestEntries.get(key);
              // FileVersion.version holds the locale score here, not a file format version.
              if (prev == null || prev.version < score) {
                  bestEntries.put(key, new FileVersion(file, score));
              }
          }
      }

      if (bestEntries.isEmpty()) return emptyFiles;
      File[] result = new File[bestEntries.size()];
      int idx = 0;
      for (FileVersion p : bestEntries.values()) {
          result[idx++] = p.file;
      }
      return result;
  }

  /**
   * Accepts the file only if the header attribute named by dictionaryVersionKey parses to an
   * integer of at least 18. A missing attribute, a value such as "abc", an IOException, a
   * truncated header (BufferUnderflowException) or a ConfigException each yield false instead of
   * propagating.
   */
  public static boolean isVersionSupported(File file) {
        try {
            String versionStr = BinaryDictionaryUtils.getHeader(file).options.attributes.get(dictionaryVersionKey);
            if (versionStr == null) return false;
            final int dictVersion = Integer.parseInt(versionStr);
            // lowest dictionary format version that is accepted
            return dictVersion >= 18;
        }
        catch (IOException e) {
            return false;
        }
        catch (NumberFormatException e) {
            return false;
        }
        catch (BufferUnderflowException e) {
            return false;
        }
        catch (ConfigException e) {
            return false;
        }
    }

    /**
     * When shouldReload is true, loading through ClientBinder and the cleanup run before the
     * listing, so the list reflects their outcome. The returned list may be empty but is never
     * null.
     */
    public static ArrayList<FileEntry> loadDictionaries(Locale locale, Context context, boolean shouldReload) {
        if (shouldReload) {
            ClientBinder.loadDictionary(locale, context, DictionaryUtils.resolveDictionaryUrl(context, locale));
            DictionaryUtils.cleanupDictionaries(context);
        }

        File[] dictionaries = DictionaryFiles.listDictionaryFiles(locale.toString(), context);

        String defaultDict = DictionaryUtils.getKeyForLocale(locale);
        // Set by any readable, supported main dictionary even if its preference is disabled; in
        // that case the bundled fallback is not added either.
        boolean isMainEnabled = false;

        PreferenceFlags prefs = new PreferenceFlags(context);
        ArrayList<FileEntry> entries = new ArrayList<FileEntry>();
        for (File file : dictionaries) {
            // The locale part of the file name serves both as the main-dictionary test and as the
            // preference key.
            String key = DictionaryUtils.getLocaleFromFileName(file.getName());
            boolean isLoaded = file.canRead() && isVersionSupported(file);
            if (isLoaded && DictionaryUtils.isMainDictionary(key)) {
                isMainEnabled = true;
            }
            // Disabled dictionaries are skipped whether or not they are loadable, so they are
            // neither added nor logged.
            if (!prefs.isEnabled(key)) continue;
            if (isLoaded) {
                FileEntry fe = FileEntry.fromPath(file.getPath());
                // FileEntry.fromPath may return null; such files are left out.
                if (fe != null) entries.add(fe);
            }
            else {
                // An enabled file that is unreadable or has an unsupported version is only logged
                // together with the locale; it is not added.
                String prefix = AppApkLocator.decryptShifted("", (short) (SeedStore.get() ^ 0xffffae79)) + locale.toString();
                short seed = (short) (Entropy.getIdentityHash() ^ 0x548f);
                int[] codes = new int["".length()];
                CodePointIterator it = new CodePointIterator("");
                int n = 0;
                while (it.hasNext()) {
                    int c = it.next();
                    CharCodec codec = CharCodec.of(c);
                    codes[n] = codec.fromValue(seed + seed + seed + n + codec.toValue(c));
                    n++;
                }
                Logger3.log(dictionaryDirPath, prefix + new String(codes, 0, n));
            }
        }

        // Falls back to the bundled raw dictionary when no main dictionary was found and the
        // default key is enabled; openRawDictionary returns null on failure, and then nothing is
        // added.
        if (!isMainEnabled && prefs.isEnabled(defaultDict)) {
            int resId = DictionaryUtils.getDefaultDictionaryResId(context.getResources(), context.getPackageName(), locale);
            FileEntry fe = openRawDictionary(context, resId);
            if (fe != null) entries.add(fe);
        }

        return entries;
    }
    
}
