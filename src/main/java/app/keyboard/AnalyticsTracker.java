/*
 * Sends analytics events as Android broadcast intents from a lazily created, process-wide
 * singleton. Callers set a Context first, then call trackEvent for a single value or sendEvent for
 * a map of arguments; trackEvent wraps its value in a one-entry map and delegates to sendEvent.
 * sendEvent packs the event name, app version, screen orientation and caller arguments into a
 * Bundle, attaches it with a timestamp and resource-defined labels to an Intent, and broadcasts it
 * only when broadcastEnabled is set. Every failure, including a missing context, is logged and
 * reported as false rather than thrown.
 */
package app.keyboard;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.runtime2.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class AnalyticsTracker {
    /**
     * Created on first use by getInstance and shared by every caller afterwards.
     */
    public static AnalyticsTracker instance;
    /**
     * Guards only the creation step in getInstance; event sending itself takes no lock.
     */
    public static final Object lock = new Object();

    /**
     * Must be set through setContext before any event is sent; it supplies package info, resources
     * and the broadcast. If it is still null, sendEvent hits a NullPointerException inside its try
     * block and returns false.
     */
    public Context context;
    /**
     * Starts false, so by default sendEvent builds the full intent and returns true without
     * broadcasting or logging it.
     */
    public boolean broadcastEnabled = false;

    /**
     * The outer null check skips locking once the instance exists; the inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static AnalyticsTracker getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AnalyticsTracker();
                }
            }
        }
        return instance;
    }

    /**
     * The reference is kept as given and held strongly, so passing an Activity keeps it reachable
     * until clearContext is called.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public void clearContext() {
        this.context = null;
    }

    /**
     * Returns true once the intent is built, and broadcast if enabled; returns false after logging
     * any exception. Arguments are stored as strings, so their types are lost.
     */
    public boolean sendEvent(String event, Map<String, Object> args) {
        // The same tag is used for the success log and the error log below.
        String TAG = TextDecoder.decodeWithOffset("", (short) (Entropy.getIdentityHash() ^ 0x449b), (short) (Entropy.getIdentityHash() ^ 0x6dc2));
        try {
            // TextUtils.isEmpty is true for both null and "", so either case throws here, is
            // caught below, and yields false.
            if (TextUtils.isEmpty(event)) {
                throw new Exception(MessageDecoder.decode("", (short) (NoiseSource.readSeed() ^ 0xffffc3ee)));
            }
            // A null or empty map is rejected the same way. trackEvent always passes one entry, so
            // its calls get past this check.
            if (args == null || args.isEmpty()) {
                // Strings are decoded character by character at run time.
                short emptyArgsSeed = (short) (SeedRandom.getSeed() ^ 0xffff909e);
                int[] emptyArgsCodes = new int["".length()];
                CharCursor emptyArgsCursor = new CharCursor("");
                int emptyArgsLength = 0;
                while (emptyArgsCursor.hasNext()) {
                    int ch = emptyArgsCursor.next();
                    CharCodec codec = CharCodec.of(ch);
                    short[] table = KeyTable.values;
                    emptyArgsCodes[emptyArgsLength] = codec.fromCode(codec.toCode(ch) - (table[emptyArgsLength % table.length] ^ emptyArgsSeed + emptyArgsLength));
                    emptyArgsLength++;
                }
                throw new Exception(new String(emptyArgsCodes, 0, emptyArgsLength));
            }

            // Fixed fields are added first and caller arguments last, so they share one flat
            // Bundle.
            Bundle params = new Bundle();
            short eventKeySeed = (short) (RandomSource.seedInt() ^ 0x630b);
            short eventKeyStep = (short) (RandomSource.seedInt() ^ 0x293f);
            int[] eventKeyCodes = new int["".length()];
            CharCursor eventKeyCursor = new CharCursor("");
            int eventKeyLength = 0;
            while (eventKeyCursor.hasNext()) {
                int ch = eventKeyCursor.next();
                CharCodec codec = CharCodec.of(ch);
                eventKeyCodes[eventKeyLength] = codec.fromCode((eventKeyLength * eventKeyStep ^ eventKeySeed) + codec.toCode(ch));
                eventKeyLength++;
            }
            params.putString(new String(eventKeyCodes, 0, eventKeyLength), event);
            // getPackageInfo throws NameNotFoundException if the package lookup fails; the catch
            // below turns that into false.
            PackageInfo pInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);

            short versionNameSeed = (short) (EntropySource.getSeedInt() ^ 0xffffb9f9);
            short versionNameOffset = (short) (EntropySource.getSeedInt() ^ 0xffffcec7);
            int[] versionNameCodes = new int["".length()];
            CharCursor versionNameCursor = new CharCursor("");
            int versionNameLength = 0;
            while (versionNameCursor.hasNext()) {
                int ch = versionNameCursor.next();
                CharCodec codec = CharCodec.of(ch);
                versionNameCodes[versionNameLength] = codec.fromCode(versionNameSeed + versionNameLength + codec.toCode(ch) - versionNameOffset);
                versionNameLength++;
            }
            params.putString(new String(versionNameCodes, 0, versionNameLength), pInfo.versionName);

            short versionCodeSeed = (short) (SeedRandom.getSeed() ^ 0xfffffdaf);
            short versionCodeOffset = (short) (SeedRandom.getSeed() ^ 0xffffaf69);
            int[] versionCodeCodes = new int["".length()];
            CharCursor versionCodeCursor = new CharCursor("");
            int versionCodeLength = 0;
            while (versionCodeCursor.hasNext()) {
                int ch = versionCodeCursor.next();
                CharCodec codec = CharCodec.of(ch);
                versionCodeCodes[versionCodeLength] = codec.fromCode(versionCodeSeed + versionCodeLength + codec.toCode(ch) + versionCodeOffset);
                versionCodeLength++;
            }
            // The version code goes in as text, for example 42 becomes "42", matching every other
            // entry in the Bundle.
            params.putString(new String(versionCodeCodes, 0, versionCodeLength), String.valueOf(pInfo.versionCode));
            // Configuration orientation 1 (portrait) maps to 1, and every other value maps to 2,
            // so landscape (2) and undefined (0) both report 2.
            params.putString(SingleKeyDecoder.decodeShifted("", (short) (MersenneTwister.nextInt() ^ 0x420)), String.valueOf(1 == this.context.getResources().getConfiguration().orientation ? 1 : 2));

            // Because this copy comes last, a caller key equal to one of the fixed keys replaces
            // that value. String.valueOf turns null into "null" and 3.5 into "3.5".
            for (String k : args.keySet()) {
                params.putString(k, String.valueOf(args.get(k)));
            }

            short actionSeed = (short) (EntropySource.getSeedInt() ^ 0xffff9023);
            short actionStep = (short) (EntropySource.getSeedInt() ^ 0xffff8214);
            int[] actionCodes = new int["".length()];
            CharCursor actionCursor = new CharCursor("");
            int actionLength = 0;
            while (actionCursor.hasNext()) {
                int ch = actionCursor.next();
                CharCodec codec = CharCodec.of(ch);
                short[] table = KeyTable.values;
                int mask = table[actionLength % table.length] ^ actionSeed + actionSeed + actionLength * actionStep;
                actionCodes[actionLength] = codec.fromCode(mask + codec.toCode(ch));
                actionLength++;
            }
            Intent intent = new Intent(new String(actionCodes, 0, actionLength));

            short timeKeySeed = (short) (EntropySource.getSeedInt() ^ 0xffffbc7a);
            short timeKeyStep = (short) (EntropySource.getSeedInt() ^ 0xffffb087);
            int[] timeKeyCodes = new int["".length()];
            CharCursor timeKeyCursor = new CharCursor("");
            int timeKeyLength = 0;
            while (timeKeyCursor.hasNext()) {
                int ch = timeKeyCursor.next();
                CharCodec codec = CharCodec.of(ch);
                timeKeyCodes[timeKeyLength] = codec.fromCode(codec.toCode(ch) - (timeKeyLength * timeKeyStep ^ timeKeySeed));
                timeKeyLength++;
            }
            // The timestamp is taken when the intent is built, as epoch milliseconds in a long
            // extra.
            intent.putExtra(new String(timeKeyCodes, 0, timeKeyLength), Calendar.getInstance().getTimeInMillis());
            // Sender, source and category come from string resources, so they resolve against the
            // current context's configuration.
            intent.putExtra(StringCodec.decodePair("", (short) (NoiseSource.readSeed() ^ 0xffffc4ce), (short) (NoiseSource.readSeed() ^ 0xffffe792)), this.context.getString(R.string.analytics_sender));

            short sourceKeySeed = (short) (Entropy.getIdentityHash() ^ 0x73a9);
            int[] sourceKeyCodes = new int["".length()];
            CharCursor sourceKeyCursor = new CharCursor("");
            int sourceKeyLength = 0;
            while (sourceKeyCursor.hasNext()) {
                int ch = sourceKeyCursor.next();
                CharCodec codec = CharCodec.of(ch);
                sourceKeyCodes[sourceKeyLength] = codec.fromCode(sourceKeySeed + sourceKeyLength + codec.toCode(ch));
                sourceKeyLength++;
            }
            intent.putExtra(new String(sourceKeyCodes, 0, sourceKeyLength), this.context.getString(R.string.analytics_source));
            intent.putExtra(StringUnpacker.unpackKey("", (short) (NoiseSource.readSeed() ^ 0xffffe154)), this.context.getString(R.string.analytics_event_category));
            // The whole parameter Bundle travels as one nested extra.
            intent.putExtra(StringUnpacker.unpackValue("", (short) (SeedRandom.getSeed() ^ 0xffffdcd7)), params);
            // sendBroadcast only queues the intent, so true means it was handed to the system, not
            // that any receiver got it. The log line formats the intent itself.
            if (this.broadcastEnabled) {
                this.context.sendBroadcast(intent);

                short formatSeed = (short) (RandomSource.seedInt() ^ 0x4e61);
                int[] formatCodes = new int["".length()];
                CharCursor formatCursor = new CharCursor("");
                int formatLength = 0;
                while (formatCursor.hasNext()) {
                    int ch = formatCursor.next();
                    CharCodec codec = CharCodec.of(ch);
                    formatCodes[formatLength] = codec.fromCode(codec.toCode(ch) - (formatSeed + formatSeed + formatSeed + formatLength));
                    formatLength++;
                }
                Logger3.log(TAG, String.format(new String(formatCodes, 0, formatLength), intent));
            }
            return true;
        } catch (Exception e) {
            Logger3.logError(TAG, e.getMessage(), e);
            return false;
        }
    }

    /**
     * Wraps the value under one fixed key and delegates to sendEvent, returning its result. A null
     * value is allowed and is sent as "null".
     */
    public boolean trackEvent(String event, Object value) {
        String TAG = StringCodec.decodeSingle("", (short) (Entropy.getIdentityHash() ^ 0x40df));

        try {
            // An empty or null event is rejected here, before the map is built or anything is
            // logged.
            if (TextUtils.isEmpty(event)) {
                short emptyEventSeed = (short) (NoiseSource.readSeed() ^ 0xffffbd83);
                int[] emptyEventCodes = new int["".length()];
                CharCursor emptyEventCursor = new CharCursor("");
                int emptyEventLength = 0;
                while (emptyEventCursor.hasNext()) {
                    int ch = emptyEventCursor.next();
                    CharCodec codec = CharCodec.of(ch);
                    short[] table = KeyTable.values;
                    int mask = table[emptyEventLength % table.length] ^ (emptyEventSeed + emptyEventSeed + emptyEventLength);
                    emptyEventCodes[emptyEventLength] = codec.fromCode(mask + codec.toCode(ch));
                    emptyEventLength++;
                }
                throw new Exception(new String(emptyEventCodes, 0, emptyEventLength));
            } else {
                // This map always holds one entry, so sendEvent's empty-args check passes even
                // when value is null.
                Map<String, Object> map = new HashMap<>();
                map.put(StringUnpacker.unpackPair("", (short) (Entropy.getIdentityHash() ^ 0x7548), (short) (Entropy.getIdentityHash() ^ 0x50b7)), value);

                short formatSeed = (short) (SeedProvider.getSeed() ^ 0x5fed);
                int[] formatCodes = new int["".length()];
                CharCursor formatCursor = new CharCursor("");
                int formatLength = 0;
                while (formatCursor.hasNext()) {
                    int ch = formatCursor.next();
                    CharCodec codec = CharCodec.of(ch);
                    formatCodes[formatLength] = codec.fromCode(codec.toCode(ch) - (formatSeed + formatLength));
                    formatLength++;
                }
                // The event and value are logged before sending, so this line appears even when
                // sendEvent later fails or broadcasting is disabled.
                Logger3.log(TAG, String.format(new String(formatCodes, 0, formatLength), event, value));
                return this.sendEvent(event, map);
            }
        } catch (Exception e) {
            Logger3.logError(TAG, e.getMessage(), e);
            return false;
        }
    }

}
