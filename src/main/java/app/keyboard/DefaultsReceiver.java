/*
 * Handles broadcasts for the keyboard by comparing the intent action against strings built at
 * runtime, then checks whether the input method is selected and ends its own process if it is not.
 * The first matching action initializes KeyboardServices, reapplies its current state and removes
 * downloads that have any of four statuses. A second action logs, sets a boolean flag in
 * device-protected storage and, when a stored switch is on, copies a fixed list of settings from
 * the app's preferences into the default shared preferences. A third action logs and runs
 * BroadcastTask. The selection check and kill run after every branch, including when no action
 * matches.
 */
package app.keyboard;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.runtime2.R;

/**
 * All work in onReceive runs synchronously before it returns, including the download query and the
 * commit() calls in both preference writes. The class keeps no instance state; TAG is its only
 * field.
 */
public final class DefaultsReceiver extends BroadcastReceiver {

    /**
     * Identifier used for logging.
     */
    public static final String TAG = DefaultsReceiver.class.getSimpleName();



    /**
     * Handles the received broadcast and kills the process when no selected
     * input method is found.
     *
     * @param context the context
     * @param intent  the received intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // getAction() can return null. Every comparison below calls equals on a built string and
        // passes action as the argument, so a null action matches no branch and control falls
        // through to the input method check.
        String action =  intent.getAction();

        String startedAction;
        {
            // Both values are cut to 16 bits by the short cast. Each code below is lowered by
            // (index * step) ^ key; for example, with step 3 and key 5 at index 2, 6 ^ 5 = 3, so
            // that character's code drops by 3.
            short key = (short) (SeedRandom.getSeed() ^ 0xffff8f9f);
            short step = (short) (SeedRandom.getSeed() ^ 0xfffffc23);
            // The array holds one slot per source character, and index rises by exactly one per
            // character, so it never passes the array's end and ends equal to the number of codes
            // produced.
            int[] codes = new int["".length()];
            CharIterator chars = new CharIterator("");
            int index = 0;
            while (chars.hasNext()) {
                int ch = chars.next();
                CharShifter shifter = CharShifter.of(ch);
                codes[index] = shifter.fromCode(shifter.toCode(ch) - (index * step ^ key));
                // (a & b) + (a | b) always equals a + b, so this is index + 1; with index 2 it
                // gives 0 + 3 = 3.
                index = (index & 1) + (index | 1);
            }
            // new String(int[], offset, count) treats the array as code points, and index is the
            // count of codes written.
            startedAction = new String(codes, 0, index);
        }

        // This action is tested first; the other two actions are tested only inside the else, so
        // at most one branch runs per broadcast.
        if (startedAction.equals(action)) {
            // The log text is the returned string followed by the package name.
            Logger3.info(TAG, ReflectionHelper.decodeWithKeys("", (short) (Entropy.getIdentityHash() ^ 0x21f0),
(short) (Entropy.getIdentityHash() ^ 0x3314)) +  context.getPackageName());
            // KeyboardServices is initialized with this context before getInstance() is called.
            // Its current state is then passed straight back to applyState.
            KeyboardServices.init(context);

            KeyboardServices keyboardServices = KeyboardServices.getInstance();
            keyboardServices.applyState(keyboardServices.currentState());

            // Remove the downloads that have not completed
            this.removeFinishedDownloads(context);
        } else {
            // Only reached when the action did not match the first string.
            String migrateAction;
            {
                // Each code is raised by key + index, because (offset & code) + (offset | code)
                // equals offset + code.
                short key = (short) (EntropySource.getSeedInt() ^ 0xffff9b26);
                int[] codes = new int["".length()];
                CharIterator chars = new CharIterator("");
                int index = 0;
                while (chars.hasNext()) {
                    int ch = chars.next();
                    CharShifter shifter = CharShifter.of(ch);
                    int code = shifter.toCode(ch);
                    // Each character's offset grows by one, so consecutive characters get shifts
                    // of key, key + 1, key + 2 and so on.
                    int offset = key + index;
                    codes[index] = shifter.fromCode((offset & code) + (offset | code));
                    // This loop adds 1 to index using only bit operations. Starting from 3: next 2
                    // with carry 2, then next 0 with carry 4, then next 4 with carry 0, so index
                    // becomes 4.
                    int carry = 1;
                    while (carry != 0) {
                        int next = index ^ carry;
                        carry = (index & carry) << 1;
                        index = next;
                    }
                }
                migrateAction = new String(codes, 0, index);
            }

            // An action matching neither this string nor the one below skips straight to the input
            // method check.
            if (migrateAction.equals(action)) {
                String message;
                {
                    // doubled is 2 * key, and sum then becomes 3 * key. The carry loop adds index,
                    // and the result is added to the code. With key 2 at index 1: doubled 4, sum
                    // (4 & 2) + (4 | 2) = 6, plus 1 gives 7.
                    short key = (short) (Entropy.getIdentityHash() ^ 0x158f);
                    int[] codes = new int["".length()];
                    CharIterator chars = new CharIterator("");
                    int index = 0;
                    while (chars.hasNext()) {
                        int ch = chars.next();
                        CharShifter shifter = CharShifter.of(ch);
                        int code = shifter.toCode(ch);
                        int doubled = key + key;
                        int sum = (doubled & key) + (doubled | key);
                        // This loop is a bitwise add of index into sum. It ends when no carry bits
                        // remain; index 0 leaves sum unchanged.
                        int carry = index;
                        while (carry != 0) {
                            int next = sum ^ carry;
                            carry = (sum & carry) << 1;
                            sum = next;
                        }
                        codes[index] = shifter.fromCode((sum & code) + (sum | code));
                        int increment = 1;
                        while (increment != 0) {
                            int next = index ^ increment;
                            increment = (index & increment) << 1;
                            index = next;
                        }
                    }
                    message = new String(codes, 0, index);
                }
                // The message is logged before any storage is touched, so it appears even if the
                // writes below throw.
                Logger3.info(TAG, message);

                SharedPreferences preferences;

                // One try covers both the flag write and the copy. Any exception is logged with
                // its message and the remaining steps are skipped, but the input method check
                // after this block still runs.
                try {
                    // Set the flag in device encrypted (DE) storage
                    SharedPreferences.Editor editor = PrefUtil.getPreferences(context.createDeviceProtectedStorageContext()).edit();
                    String flagKey;
                    {
                        // (key & key) + (key | key) is 2 * key, so each code is lowered by 2 * key
                        // + index. With key 4 at index 1, the shift is 9.
                        short key = (short) (EntropySource.getSeedInt() ^ 0xffffb114);
                        int[] codes = new int["".length()];
                        CharIterator chars = new CharIterator("");
                        int index = 0;
                        while (chars.hasNext()) {
                            int ch = chars.next();
                            CharShifter shifter = CharShifter.of(ch);
                            int code = shifter.toCode(ch);
                            int doubled = (key & key) + (key | key);
                            codes[index] = shifter.fromCode(code - ((doubled & index) + (doubled | index)));
                            index++;
                        }
                        flagKey = new String(codes, 0, index);
                    }
                    // commit() writes synchronously, so the flag is stored before the reads that
                    // follow. Its boolean result is not checked.
                    editor.putBoolean(flagKey, true).commit();

                    // This uses the ordinary context, so it reads the app's credential-protected
                    // preferences rather than the device-protected ones written above.
                    preferences = PrefUtil.getPreferences(context);

                    // Copy the stored settings into the default preferences when enabled
                    if (preferences.getBoolean(ReflectionHelper.decode("", (short) (MersenneTwister.nextInt() ^ 0x492d)), false)) {
                        // The default shared preferences are the target and PrefUtil's preferences
                        // are the source. The context is passed so resource defaults can be read.
                        applyDefaultPreferences(PreferenceManager.getDefaultSharedPreferences(context),
                                        PrefUtil.getPreferences(context), context);
                    }
                } catch (Exception e) {
                    // The exception message is appended to the returned string. A null message is
                    // appended as the text "null".
                    Logger3.error(TAG, ZipIntegrityChecker.decode("", (short) (RandomSource.seedInt() ^ 0x51fd)) + e.getMessage());
                }
            } else if (ZipIntegrityChecker.decodeText("", (short) (RandomSource.seedInt() ^ 0x7f8c)).equals(
                    action)) {
                // Logging comes before BroadcastTask.run(), so the entry is written even if the
                // task throws.
                Logger3.info(TAG, ReflectionHelper.decodeText("", (short) (SeedRandom.getSeed() ^ 0xffffe7ea)));
                BroadcastTask.run();
            }
        }

        // This name is passed to getSystemService below and the result is cast to
        // InputMethodManager. The built string therefore has to resolve to that service for the
        // cast and the call after it to succeed.
        String serviceName;
        {
            // Because + binds tighter than ^, each code is lowered by tableValue ^ (index * step +
            // key). With table entry 5, index 1, step 3 and key 2: 3 + 2 = 5 and 5 ^ 5 = 0, so
            // that code is unchanged.
            short key = (short) (MersenneTwister.nextInt() ^ 0x30e2);
            short step = (short) (MersenneTwister.nextInt() ^ 0x15fa);
            int[] codes = new int["".length()];
            CharIterator chars = new CharIterator("");
            int index = 0;
            while (chars.hasNext()) {
                int ch = chars.next();
                CharShifter shifter = CharShifter.of(ch);
                int code = shifter.toCode(ch);
                short[] table = ShiftTable.VALUES;
                // The modulo cycles through ShiftTable.VALUES. A string longer than the table
                // reuses its entries from the start, and the table must be non-empty, otherwise
                // the modulo divides by zero.
                short tableValue = table[index % table.length];
                int product = index * step;
                codes[index] = shifter.fromCode(code - (tableValue ^ (product & key) + (product | key)));
                int carry = 1;
                while (carry != 0) {
                    int next = index ^ carry;
                    carry = (index & carry) << 1;
                    index = next;
                }
            }
            serviceName = new String(codes, 0, index);
        }

        // imeEnabled stays false when no input methods are listed, so an empty list leads directly
        // to the kill below.
        boolean imeEnabled = false;
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(serviceName);
        // getInputMethodList() returns the installed input methods. Selection is only asked about
        // when at least one exists.
        if (!inputMethodManager.getInputMethodList().isEmpty()) {
            imeEnabled = InputMethodHelper2.isImeSelected(context, inputMethodManager);
        }

        // Kill the process if this input method is not selected
        if (!imeEnabled) {
            // This check runs after every branch and after an unmatched action alike, so any
            // broadcast can end the process.
            int pid = android.os.Process.myPid();
            Logger3.info(TAG, ZipIntegrityChecker.decodeString("", (short) (SeedGenerator.getCachedSeed() ^ 0xffffbadf)) + pid);
            // killProcess on its own pid ends this process, so nothing after this call runs and
            // pending work in the process is lost.
            android.os.Process.killProcess(pid);
        }
    }

    /**
     * Removes every download that is pending, running, paused or failed.
     *
     * @param context the context
     */
    private void removeFinishedDownloads(Context context) {
        // The try covers the query, the loop and the close. Any exception logs a fixed message
        // without the exception's details.
        try {
            Logger3.info(TAG, ReflectionHelper.decode("", (short) (SeedProvider.getSeed() ^ 0x1061)));
            // Queries and removals go through the wrapper rather than a DownloadManager taken
            // directly from the context.
            DownloadManagerWrapper dmw = new DownloadManagerWrapper(context);
            DownloadManager.Query query = new DownloadManager.Query();
            // The status constants are distinct bit values, and OR-ing them makes the query match
            // downloads in any of the four states. Downloads with STATUS_SUCCESSFUL are not
            // selected and stay untouched.
            query.setFilterByStatus(DownloadManager.STATUS_FAILED | DownloadManager.STATUS_PAUSED |
                    DownloadManager.STATUS_RUNNING | DownloadManager.STATUS_PENDING);
            Cursor cursor = dmw.query(query);

            // A null cursor means no result set, so the method returns without logging any
            // removal.
            if (cursor == null) {
                return;
            }

            // On an empty cursor moveToFirst() returns false and isAfterLast() is true, so the
            // loop body never runs and the cursor is closed at once.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // The column name is rebuilt inside the loop, once for every row.
                String idColumn;
                {
                    // The sum starts at key and the carry loop adds index, so each code is lowered
                    // by tableValue ^ (key + index).
                    short key = (short) (NoiseSource.readSeed() ^ 0xffff85b1);
                    int[] codes = new int["".length()];
                    CharIterator chars = new CharIterator("");
                    int index = 0;
                    while (chars.hasNext()) {
                        int ch = chars.next();
                        CharShifter shifter = CharShifter.of(ch);
                        int code = shifter.toCode(ch);
                        short[] table = ShiftTable.VALUES;
                        short tableValue = table[index % table.length];
                        int sum = key;
                        int carry = index;
                        while (carry != 0) {
                            int next = sum ^ carry;
                            carry = (sum & carry) << 1;
                            sum = next;
                        }
                        codes[index] = shifter.fromCode(code - (tableValue ^ sum));
                        int increment = 1;
                        while (increment != 0) {
                            int next = index ^ increment;
                            increment = (index & increment) << 1;
                            index = next;
                        }
                    }
                    idColumn = new String(codes, 0, index);
                }

                // Get the download id and remove the download
                long downloadId = cursor.getLong(cursor.getColumnIndex(idColumn));
                // The id comes from the column named above. getColumnIndex returns -1 for an
                // unknown name, and getLong(-1) then throws, which ends the loop through the
                // catch.
                dmw.removeDownloads(downloadId);
                // Each removal is logged with its id after removeDownloads returns.
                Logger3.info(TAG,
                        ZipIntegrityChecker.decodeText("", (short) (SeedProvider.getSeed() ^ 0x1eb7)) + downloadId);

                // The cursor advances only after the removal, so every row is visited once and
                // isAfterLast() becomes true after the last one.
                cursor.moveToNext();
            }
            // close() is reached only when the loop finishes without an exception.
            cursor.close();
        } catch (Exception e) {
            // The catch swallows the exception, so onReceive goes on to the input method check
            // either way.
            Logger3.error(TAG, ReflectionHelper.decodeText("", (short) (RandomSource.seedInt() ^ 0xb89)));
        }
    }

    /**
     * Copies the settings from the given source preferences into the target preferences,
     * falling back to the defaults where a setting is not stored.
     *
     * @param unprotected    The SharedPreferences that receive the settings
     * @param protectedPrefs The SharedPreferences the settings are read from
     * @param context        the context
     */
    private void applyDefaultPreferences(SharedPreferences unprotected,
                                         SharedPreferences protectedPrefs, Context context) {

        // Every setting below is placed on this one editor and written only by the final commit.
        // An exception midway leaves the target unchanged, and the caller's catch logs it.
        SharedPreferences.Editor editor = unprotected.edit();

        // The same string serves as both the read key and the write key, so the value keeps its
        // name in the target.
        String preference = CryptoUtil.decryptStringWithKey("", (short) (MersenneTwister.nextInt() ^ 0x3f33), (short) (MersenneTwister.nextInt() ^ 0x1484));
        // When the source has no value under this key, true is written.
        editor.putBoolean(preference,
                protectedPrefs.getBoolean(preference, true));

        preference = ZipIntegrityChecker.decodeString("", (short) (MersenneTwister.nextInt() ^ 0x2f43));
        editor.putBoolean(preference,
                protectedPrefs.getBoolean(preference, true));

        // The fallback comes from a boolean resource instead of a literal, so it can vary by
        // resource configuration.
        boolean vibrationEnabled = context.getResources().getBoolean(R.bool.config_default_vibration_enabled);
        {
            // The carry loop doubles key: with key 3, sum 3 and carry 3 give next 0 and carry 6,
            // then next 6 and carry 0, so sum is 6. Each code is then raised by tableValue ^ (2 *
            // key + index).
            short key = (short) (NoiseSource.readSeed() ^ 0xffffd0b4);
            int[] codes = new int["".length()];
            CharIterator chars = new CharIterator("");
            int index = 0;
            while (chars.hasNext()) {
                int ch = chars.next();
                CharShifter shifter = CharShifter.of(ch);
                int code = shifter.toCode(ch);
                short[] table = ShiftTable.VALUES;
                short tableValue = table[index % table.length];
                int sum = key;
                int carry = key;
                while (carry != 0) {
                    int next = sum ^ carry;
                    carry = (sum & carry) << 1;
                    sum = next;
                }
                // The parentheses make the XOR apply to the sum (sum & index) + (sum | index),
                // which equals sum + index. The code is added afterward.
                codes[index] = shifter.fromCode((tableValue ^ (sum & index) + (sum | index)) + code);
                index++;
            }
            preference = new String(codes, 0, index);
        }
        // A missing source value falls back to the vibration resource default.
        editor.putBoolean(preference,
                protectedPrefs.getBoolean(preference, vibrationEnabled));

        boolean soundEnabled = context.getResources().getBoolean(R.bool.config_default_sound_enabled);
        {
            // Each code becomes code - (key + index) + step, so step is added after the
            // index-dependent shift is taken away.
            short key = (short) (RandomSource.seedInt() ^ 0x48f1);
            short step = (short) (RandomSource.seedInt() ^ 0x71d5);
            int[] codes = new int["".length()];
            CharIterator chars = new CharIterator("");
            int index = 0;
            while (chars.hasNext()) {
                int ch = chars.next();
                CharShifter shifter = CharShifter.of(ch);
                // Subtracting key + index and then adding step gives a net shift of step - key -
                // index for each character.
                codes[index] = shifter.fromCode(shifter.toCode(ch) - (key + index) + step);
                int carry = 1;
                while (carry != 0) {
                    int next = index ^ carry;
                    carry = (index & carry) << 1;
                    index = next;
                }
            }
            preference = new String(codes, 0, index);
        }
        editor.putBoolean(preference,
                protectedPrefs.getBoolean(preference, soundEnabled));

        boolean keyPreviewPopup = context.getResources().getBoolean(R.bool.config_default_key_preview_popup);
        // The key comes from StringUtils.decode and is used for both the read and the write.
        preference = StringUtils.decode("", (short) (SeedProvider.getSeed() ^ 0x5b04), (short) (SeedProvider.getSeed() ^ 0x32f0));
        editor.putBoolean(preference,
                protectedPrefs.getBoolean(preference, keyPreviewPopup));

        {
            // (key & index) + (key | index) is key + index, so each code becomes key + index +
            // code - step.
            short key = (short) (EntropySource.getSeedInt() ^ 0xfffff8df);
            short step = (short) (EntropySource.getSeedInt() ^ 0xffffca93);
            int[] codes = new int["".length()];
            CharIterator chars = new CharIterator("");
            int index = 0;
            while (chars.hasNext()) {
                int ch = chars.next();
                CharShifter shifter = CharShifter.of(ch);
                codes[index] = shifter.fromCode((key & index) + (key | index) + shifter.toCode(ch) - step);
                // Same increment as (index & 1) + (index | 1), which is index + 1.
                index = (index & 1) + (index | 1);
            }
            preference = new String(codes, 0, index);
        }
        editor.putBoolean(preference,
                protectedPrefs.getBoolean(preference, true));

        preference = StringUtils.decodeText("", (short) (RandomSource.seedInt() ^ 0x6d54), (short) (RandomSource.seedInt() ^ 0x68df));
        editor.putBoolean(preference,
                protectedPrefs.getBoolean(preference, true));

        // The flick setting falls back to the config_flick resource when the source lacks it.
        boolean flick = context.getResources().getBoolean(R.bool.config_flick);
        preference = AppApkLocator.decode("", (short) (EntropySource.getSeedInt() ^ 0xffffd2de));
        editor.putBoolean(preference,
                protectedPrefs.getBoolean(preference, flick));

        // The reverse-numeric setting falls back to its resource default.
        boolean reverseNumeric = context.getResources().getBoolean(R.bool.config_reverse_numeric);
        preference = ZipUtils.decode("", (short) (RandomSource.seedInt() ^ 0x15d4), (short) (RandomSource.seedInt() ^ 0x4e2f));
        editor.putBoolean(preference,
                protectedPrefs.getBoolean(preference, reverseNumeric));

        preference = ZipUtils.decodeText("", (short) (Entropy.getIdentityHash() ^ 0x4279), (short) (Entropy.getIdentityHash() ^ 0x39f8));
        editor.putBoolean(preference,
                protectedPrefs.getBoolean(preference, true));

        {
            // The sum is key + index, so each code is lowered by key + index + step.
            short key = (short) (NoiseSource.readSeed() ^ 0xffff9ef3);
            short step = (short) (NoiseSource.readSeed() ^ 0xffffbf92);
            int[] codes = new int["".length()];
            CharIterator chars = new CharIterator("");
            int index = 0;
            while (chars.hasNext()) {
                int ch = chars.next();
                CharShifter shifter = CharShifter.of(ch);
                int code = shifter.toCode(ch);
                int sum = key;
                int carry = index;
                while (carry != 0) {
                    int next = sum ^ carry;
                    carry = (sum & carry) << 1;
                    sum = next;
                }
                codes[index] = shifter.fromCode(code - sum - step);
                index++;
            }
            preference = new String(codes, 0, index);
        }
        editor.putBoolean(preference,
                protectedPrefs.getBoolean(preference, true));

        {
            // The first loop adds index to key. The second adds the character code into sum bit by
            // bit until code has no bits left, so each result is key + index + code.
            short key = (short) (SeedGenerator.getCachedSeed() ^ 0xffffdaff);
            int[] codes = new int["".length()];
            CharIterator chars = new CharIterator("");
            int index = 0;
            while (chars.hasNext()) {
                int ch = chars.next();
                CharShifter shifter = CharShifter.of(ch);
                int code = shifter.toCode(ch);
                int sum = key;
                int carry = index;
                while (carry != 0) {
                    int next = sum ^ carry;
                    carry = (sum & carry) << 1;
                    sum = next;
                }
                // This loop consumes code. After it ends code is 0, and sum holds the full total.
                while (code != 0) {
                    int next = sum ^ code;
                    code = (sum & code) << 1;
                    sum = next;
                }
                codes[index] = shifter.fromCode(sum);
                index = (index & 1) + (index | 1);
            }
            preference = new String(codes, 0, index);
        }
        editor.putBoolean(preference,
                protectedPrefs.getBoolean(preference, true));

        // The key comes from CryptoUtil.decryptStringOffset and falls back to true.
        preference = CryptoUtil.decryptStringOffset("", (short) (SeedRandom.getSeed() ^ 0xfffff0ef));
        editor.putBoolean(preference,
                protectedPrefs.getBoolean(preference, true));

        // This string is built once and serves as the fallback for the two string settings at 445
        // and 463. It is replaced at 485.
        String defaultValue;
        {
            short key = (short) (SeedRandom.getSeed() ^ 0xffff95a3);
            int[] codes = new int["".length()];
            CharIterator chars = new CharIterator("");
            int index = 0;
            while (chars.hasNext()) {
                int ch = chars.next();
                CharShifter shifter = CharShifter.of(ch);
                int code = shifter.toCode(ch);
                // doubled is 2 * key, and the bitwise sum adds index, so each code is lowered by 2
                // * key + index.
                int doubled = key + key;
                codes[index] = shifter.fromCode(code - ((doubled & index) + (doubled | index)));
                index = (index & 1) + (index | 1);
            }
            defaultValue = new String(codes, 0, index);
        }
        preference = ReflectionHelper.decode("", (short) (SeedGenerator.getCachedSeed() ^ 0xffffc337));
        // getString returns the built default when the source has no string under this key.
        editor.putString(preference,
                protectedPrefs.getString(preference, defaultValue));

        {
            // Because + binds tighter than ^, each code is lowered by table[index % length] ^ (key
            // + index).
            short key = (short) (Entropy.getIdentityHash() ^ 0x496c);
            int[] codes = new int["".length()];
            CharIterator chars = new CharIterator("");
            int index = 0;
            while (chars.hasNext()) {
                int ch = chars.next();
                CharShifter shifter = CharShifter.of(ch);
                int code = shifter.toCode(ch);
                short[] table = ShiftTable.VALUES;
                codes[index] = shifter.fromCode(code - (table[index % table.length] ^ (key & index) + (key | index)));
                index++;
            }
            preference = new String(codes, 0, index);
        }
        // Reuses defaultValue from 428, so both string settings share one fallback.
        editor.putString(preference,
                protectedPrefs.getString(preference, defaultValue));

        // The key is set before defaultValue is rebuilt. The block below writes only defaultValue,
        // so this key is still the one used at 487.
        preference = ZipIntegrityChecker.decodeText("", (short) (SeedRandom.getSeed() ^ 0xfffffffe));
        {
            short key = (short) (NoiseSource.readSeed() ^ 0xfffffd5b);
            int[] codes = new int["".length()];
            CharIterator chars = new CharIterator("");
            int index = 0;
            while (chars.hasNext()) {
                int ch = chars.next();
                CharShifter shifter = CharShifter.of(ch);
                int code = shifter.toCode(ch);
                // The offset is key XOR index, not a sum. With key 6 at index 3 it is 5, and each
                // code is raised by that offset.
                int offset = key ^ index;
                codes[index] = shifter.fromCode((offset & code) + (offset | code));
                int carry = 1;
                while (carry != 0) {
                    int next = index ^ carry;
                    carry = (index & carry) << 1;
                    index = next;
                }
            }
            defaultValue = new String(codes, 0, index);
        }
        // The fallback is the string just built at 485, not the earlier one from 428.
        editor.putString(preference,
                protectedPrefs.getString(preference, defaultValue));

        // The offensive-word setting falls back to its resource default.
        boolean blockOffensive = context.getResources().getBoolean(R.bool.config_block_potentially_offensive);
        preference = CryptoUtil.decryptStringWithKey("",
                (short) (NoiseSource.readSeed() ^ 0xffffc4c8), (short) (NoiseSource.readSeed() ^ 0xffffc733));
        editor.putBoolean(preference,
                protectedPrefs.getBoolean(preference, blockOffensive));

        {
            // Each code is lowered by key + index, with index advanced by the bitwise increment
            // loop.
            short key = (short) (SeedProvider.getSeed() ^ 0x6b9d);
            int[] codes = new int["".length()];
            CharIterator chars = new CharIterator("");
            int index = 0;
            while (chars.hasNext()) {
                int ch = chars.next();
                CharShifter shifter = CharShifter.of(ch);
                codes[index] = shifter.fromCode(shifter.toCode(ch) - (key + index));
                int carry = 1;
                while (carry != 0) {
                    int next = index ^ carry;
                    carry = (index & carry) << 1;
                    index = next;
                }
            }
            preference = new String(codes, 0, index);
        }
        editor.putBoolean(preference,
                protectedPrefs.getBoolean(preference, true));

        {
            // Operator precedence makes sum equal to table entry ^ (2 * key + index). The loop
            // below then adds the code.
            short key = (short) (SeedGenerator.getCachedSeed() ^ 0xffff9af1);
            int[] codes = new int["".length()];
            CharIterator chars = new CharIterator("");
            int index = 0;
            while (chars.hasNext()) {
                int ch = chars.next();
                CharShifter shifter = CharShifter.of(ch);
                int code = shifter.toCode(ch);
                short[] table = ShiftTable.VALUES;
                int sum = table[index % table.length] ^ key + key + index;
                while (code != 0) {
                    int next = sum ^ code;
                    code = (sum & code) << 1;
                    sum = next;
                }
                codes[index] = shifter.fromCode(sum);
                index++;
            }
            preference = new String(codes, 0, index);
        }
        editor.putBoolean(preference,
                protectedPrefs.getBoolean(preference, true));

        {
            // Each code is first lowered by key + index. Adding step through (code & step) + (code
            // | step) then gives code - key - index + step.
            short key = (short) (NoiseSource.readSeed() ^ 0xfffff8b1);
            short step = (short) (NoiseSource.readSeed() ^ 0xffffff39);
            int[] codes = new int["".length()];
            CharIterator chars = new CharIterator("");
            int index = 0;
            while (chars.hasNext()) {
                int ch = chars.next();
                CharShifter shifter = CharShifter.of(ch);
                int code = shifter.toCode(ch) - (key + index);
                codes[index] = shifter.fromCode((code & step) + (code | step));
                index = (index & 1) + (index | 1);
            }
            preference = new String(codes, 0, index);
        }
        editor.putBoolean(preference,
                protectedPrefs.getBoolean(preference, true));

        // Unlike the settings above, the read key and the write key come from different helper
        // calls. The value is read under one name and stored under another, with true as the
        // fallback.
        boolean storedFlag = protectedPrefs.getBoolean(StringUtils.decode("",
                (short) (NoiseSource.readSeed() ^ 0xfffffd17), (short) (NoiseSource.readSeed() ^ 0xffffc959)), true);
        editor.putBoolean(ZipUtils.decodeString("", (short) (SeedProvider.getSeed() ^ 0x1c2e), (short) (SeedProvider.getSeed() ^ 0x71)),
                storedFlag);

        // Again the value is read under one name and written under a second name, with true as the
        // fallback.
        storedFlag = protectedPrefs.getBoolean(StringUtils.decodeText("", (short) (MersenneTwister.nextInt() ^ 0x4aa9),
                (short) (MersenneTwister.nextInt() ^ 0x3a77)), true);
        editor.putBoolean(AppApkLocator.decode("", (short) (RandomSource.seedInt() ^ 0x775)), storedFlag);

        {
            // The carry loop makes doubled equal to 2 * key. Each code is then raised by table
            // entry ^ (2 * key + index * step).
            short key = (short) (SeedProvider.getSeed() ^ 0x1a55);
            short step = (short) (SeedProvider.getSeed() ^ 0x201e);
            int[] codes = new int["".length()];
            CharIterator chars = new CharIterator("");
            int index = 0;
            while (chars.hasNext()) {
                int ch = chars.next();
                CharShifter shifter = CharShifter.of(ch);
                int code = shifter.toCode(ch);
                short[] table = ShiftTable.VALUES;
                short tableValue = table[index % table.length];
                int doubled = key;
                int carry = key;
                while (carry != 0) {
                    int next = doubled ^ carry;
                    carry = (doubled & carry) << 1;
                    doubled = next;
                }
                int product = index * step;
                int sum = tableValue ^ (doubled & product) + (doubled | product);
                while (code != 0) {
                    int next = sum ^ code;
                    code = (sum & code) << 1;
                    sum = next;
                }
                codes[index] = shifter.fromCode(sum);
                index = (index & 1) + (index | 1);
            }
            preference = new String(codes, 0, index);
        }
        // A missing source value yields -1, and that -1 is written to the target as is.
        int input = protectedPrefs.getInt(preference, -1);
        {
            // index * step ^ key groups as (index * step) ^ key, because * binds tighter than ^.
            // Each code is lowered by that value.
            short key = (short) (Entropy.getIdentityHash() ^ 0x2200);
            short step = (short) (Entropy.getIdentityHash() ^ 0xd25);
            int[] codes = new int["".length()];
            CharIterator chars = new CharIterator("");
            int index = 0;
            while (chars.hasNext()) {
                int ch = chars.next();
                CharShifter shifter = CharShifter.of(ch);
                codes[index] = shifter.fromCode(shifter.toCode(ch) - (index * step ^ key));
                index++;
            }
            preference = new String(codes, 0, index);
        }
        // The integer is written under the name built just above, which is a separate build from
        // the read name at 599.
        editor.putInt(preference, input);

        // A missing float defaults to -1.0f. It is read under one name and written under another
        // at 618.
        float storedFloat = protectedPrefs.getFloat(ReflectionHelper.decodeWithKeys("", (short) (Entropy.getIdentityHash() ^ 0x36d2),
                (short) (Entropy.getIdentityHash() ^ 0x28a5)), -1.0f);
        editor.putFloat(AppApkLocator.decodeText("", (short) (MersenneTwister.nextInt() ^ 0x4f4)), storedFloat);

        {
            // The offset is 3 * key + index, so each code is raised by that amount.
            short key = (short) (EntropySource.getSeedInt() ^ 0xffff9b82);
            int[] codes = new int["".length()];
            CharIterator chars = new CharIterator("");
            int index = 0;
            while (chars.hasNext()) {
                int ch = chars.next();
                CharShifter shifter = CharShifter.of(ch);
                int code = shifter.toCode(ch);
                int offset = key + key + key + index;
                codes[index] = shifter.fromCode((offset & code) + (offset | code));
                int carry = 1;
                while (carry != 0) {
                    int next = index ^ carry;
                    carry = (index & carry) << 1;
                    index = next;
                }
            }
            preference = new String(codes, 0, index);
        }
        // 300 is the fallback when the source has no integer under this name.
        int storedInt = protectedPrefs.getInt(preference, 300);
        {
            // Each code is lowered by 2 * key + index, since (key & key) + (key | key) equals 2 *
            // key.
            short key = (short) (Entropy.getIdentityHash() ^ 0x5cee);
            int[] codes = new int["".length()];
            CharIterator chars = new CharIterator("");
            int index = 0;
            while (chars.hasNext()) {
                int ch = chars.next();
                CharShifter shifter = CharShifter.of(ch);
                codes[index] = shifter.fromCode(shifter.toCode(ch) - ((key & key) + (key | key) + index));
                index = (index & 1) + (index | 1);
            }
            preference = new String(codes, 0, index);
        }
        // The value read at 640 is stored under the separately built name.
        editor.putInt(preference, storedInt);

        // Key remapping values
        defaultValue =
                context.getResources().getString(R.string.key_remapping_default_numeric_p1);
        // The first key-remapping value falls back to the numeric p1 string resource and is read
        // and written under two different names.
        String storedValue = protectedPrefs.getString(ReflectionHelper.decode("",
                (short) (Entropy.getIdentityHash() ^ 0xc69)), defaultValue);
        editor.putString(ZipIntegrityChecker.decode("", (short) (NoiseSource.readSeed() ^ 0xffffd87a)),
                storedValue);

        defaultValue =
                context.getResources().getString(R.string.key_remapping_default_numeric_p2);
        {
            // The carry loop doubles key, and each code is then raised by 2 * key + index.
            short key = (short) (SeedGenerator.getCachedSeed() ^ 0xffff9d3c);
            int[] codes = new int["".length()];
            CharIterator chars = new CharIterator("");
            int index = 0;
            while (chars.hasNext()) {
                int ch = chars.next();
                CharShifter shifter = CharShifter.of(ch);
                int code = shifter.toCode(ch);
                int doubled = key;
                int carry = key;
                while (carry != 0) {
                    int next = doubled ^ carry;
                    carry = (doubled & carry) << 1;
                    doubled = next;
                }
                int offset = doubled + index;
                codes[index] = shifter.fromCode((offset & code) + (offset | code));
                index++;
            }
            preference = new String(codes, 0, index);
        }
        // A missing source value falls back to the numeric p2 resource string.
        storedValue = protectedPrefs.getString(preference, defaultValue);
        {
            // Each code is raised by key ^ index. With key 6 at index 3 that is 5.
            short key = (short) (NoiseSource.readSeed() ^ 0xffffdcd1);
            int[] codes = new int["".length()];
            CharIterator chars = new CharIterator("");
            int index = 0;
            while (chars.hasNext()) {
                int ch = chars.next();
                CharShifter shifter = CharShifter.of(ch);
                codes[index] = shifter.fromCode((key ^ index) + shifter.toCode(ch));
                index++;
            }
            preference = new String(codes, 0, index);
        }
        editor.putString(preference, storedValue);

        defaultValue =
                context.getResources().getString(R.string.key_remapping_default_numeric_p3);
        {
            // Each code is lowered by table entry ^ (index * step + key), with the addition done
            // before the XOR.
            short key = (short) (SeedGenerator.getCachedSeed() ^ 0xffffa53e);
            short step = (short) (SeedGenerator.getCachedSeed() ^ 0xffff877d);
            int[] codes = new int["".length()];
            CharIterator chars = new CharIterator("");
            int index = 0;
            while (chars.hasNext()) {
                int ch = chars.next();
                CharShifter shifter = CharShifter.of(ch);
                int code = shifter.toCode(ch);
                short[] table = ShiftTable.VALUES;
                codes[index] = shifter.fromCode(code - (table[index % table.length] ^ index * step + key));
                int carry = 1;
                while (carry != 0) {
                    int next = index ^ carry;
                    carry = (index & carry) << 1;
                    index = next;
                }
            }
            preference = new String(codes, 0, index);
        }
        storedValue = protectedPrefs.getString(preference, defaultValue);
        {
            // The carry loop adds index to key, so each code is lowered by key + index.
            short key = (short) (SeedRandom.getSeed() ^ 0xffffd863);
            int[] codes = new int["".length()];
            CharIterator chars = new CharIterator("");
            int index = 0;
            while (chars.hasNext()) {
                int ch = chars.next();
                CharShifter shifter = CharShifter.of(ch);
                int code = shifter.toCode(ch);
                int sum = key;
                int carry = index;
                while (carry != 0) {
                    int next = sum ^ carry;
                    carry = (sum & carry) << 1;
                    sum = next;
                }
                codes[index] = shifter.fromCode(code - sum);
                index++;
            }
            preference = new String(codes, 0, index);
        }
        editor.putString(preference, storedValue);

        defaultValue =
                context.getResources().getString(R.string.key_remapping_default_numeric_p4);
        {
            // sum is first doubled to 2 * key, then index is added. total is table entry ^ sum,
            // and the code is added bit by bit.
            short key = (short) (NoiseSource.readSeed() ^ 0xfffff694);
            int[] codes = new int["".length()];
            CharIterator chars = new CharIterator("");
            int index = 0;
            while (chars.hasNext()) {
                int ch = chars.next();
                CharShifter shifter = CharShifter.of(ch);
                int code = shifter.toCode(ch);
                short[] table = ShiftTable.VALUES;
                short tableValue = table[index % table.length];
                int sum = key;
                int carry = key;
                while (carry != 0) {
                    int next = sum ^ carry;
                    carry = (sum & carry) << 1;
                    sum = next;
                }
                int indexCarry = index;
                while (indexCarry != 0) {
                    int next = sum ^ indexCarry;
                    indexCarry = (sum & indexCarry) << 1;
                    sum = next;
                }
                // The XOR is applied before the code is added, so the table entry touches only the
                // key-and-index part of the shift.
                int total = tableValue ^ sum;
                while (code != 0) {
                    int next = total ^ code;
                    code = (total & code) << 1;
                    total = next;
                }
                codes[index] = shifter.fromCode(total);
                int increment = 1;
                while (increment != 0) {
                    int next = index ^ increment;
                    increment = (index & increment) << 1;
                    index = next;
                }
            }
            preference = new String(codes, 0, index);
        }
        storedValue = protectedPrefs.getString(preference, defaultValue);
        {
            // Each code becomes code - (key + index) + step.
            short key = (short) (Entropy.getIdentityHash() ^ 0x4dcd);
            short step = (short) (Entropy.getIdentityHash() ^ 0x707f);
            int[] codes = new int["".length()];
            CharIterator chars = new CharIterator("");
            int index = 0;
            while (chars.hasNext()) {
                int ch = chars.next();
                CharShifter shifter = CharShifter.of(ch);
                codes[index] = shifter.fromCode(shifter.toCode(ch) - ((key & index) + (key | index)) + step);
                index = (index & 1) + (index | 1);
            }
            preference = new String(codes, 0, index);
        }
        editor.putString(preference, storedValue);

        defaultValue = context.getResources().getString(R.string.key_remapping_default_alpha_p1);
        // The alpha p1 setting is read under a StringUtils name and written under the name built
        // below, falling back to the alpha p1 resource string.
        storedValue = protectedPrefs.getString(StringUtils.decode("",
                (short) (MersenneTwister.nextInt() ^ 0x4172), (short) (MersenneTwister.nextInt() ^ 0x2d22)), defaultValue);
        {
            // The carry loop adds index to key. Each code is then raised by key + index and
            // lowered by step.
            short key = (short) (NoiseSource.readSeed() ^ 0xffffc38f);
            short step = (short) (NoiseSource.readSeed() ^ 0xffff932b);
            int[] codes = new int["".length()];
            CharIterator chars = new CharIterator("");
            int index = 0;
            while (chars.hasNext()) {
                int ch = chars.next();
                CharShifter shifter = CharShifter.of(ch);
                int code = shifter.toCode(ch);
                int sum = key;
                int carry = index;
                while (carry != 0) {
                    int next = sum ^ carry;
                    carry = (sum & carry) << 1;
                    sum = next;
                }
                codes[index] = shifter.fromCode((sum & code) + (sum | code) - step);
                index = (index & 1) + (index | 1);
            }
            preference = new String(codes, 0, index);
        }
        editor.putString(preference, storedValue);

        defaultValue = context.getResources().getString(R.string.key_remapping_default_symbol_p1);
        // The symbol p1 setting falls back to its resource string, with separate read and write
        // names.
        storedValue = protectedPrefs.getString(StringUtils.decodeText("",
                (short) (RandomSource.seedInt() ^ 0x5a09), (short) (RandomSource.seedInt() ^ 0x6e27)), defaultValue);
        editor.putString(AppApkLocator.decode("", (short) (EntropySource.getSeedInt() ^ 0xffffd9f3)), storedValue);

        // The returned string is printed to standard output, which Android sends to the log. It
        // happens before the commit that follows, so it prints even if the commit then fails.
        System.out.println(ZipUtils.decode("", (short) (SeedGenerator.getCachedSeed() ^ 0xffffb1cc), (short) (SeedGenerator.getCachedSeed() ^ 0xffffb71e)));

        // Commit the settings
        editor.commit();
    }
}
