/*
 * Routes an incoming Intent to one of three singleton handlers according to its action, logging at
 * each step. routeIntent logs the action and returns null when it is missing. Otherwise it asks
 * ForwardReceiver.isKnownAction, compares known actions against three decoded strings, and returns
 * whatever the chosen handler produced. Every other path returns null. getInstance keeps one
 * shared router.
 */
package app.keyboard;

import android.content.Intent;
import android.util.Log;

public class IntentRouter {
    /**
     * Set lazily by getInstance, with no synchronization.
     */
    public static IntentRouter instance;

    /**
     * The argument is not stored.
     */
    public IntentRouter(ForwardReceiver intentProcessor) {
    }

    /**
     * Only the first call creates the instance, so the arguments of later calls have no effect.
     */
    public static IntentRouter getInstance(ForwardReceiver intentProcessor) {
        if (instance == null) {
            instance = new IntentRouter(intentProcessor);
        }
        return instance;
    }

    public Intent routeIntent(Intent intent) {
        // Read before the null check because it is appended to the first log line; StringBuilder
        // writes "null" for a null action.
        String action = intent.getAction();
        StringBuilder builder = new StringBuilder();
        // decodes the obfuscated log prefix
        short key = (short) (SeedProvider.getSeed() ^ 0x1feb);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int n = 0;
        while (reader.hasNext()) {
            int codePoint = reader.nextCodePoint();
            ByteDecoder decoder = ByteDecoder.forCodePoint(codePoint);
            int value = decoder.offset(codePoint);
            short[] keys = KeyTable.keys;
            // Each character's key combines a cycling entry of KeyTable.keys with key+n, so equal
            // code points decode differently at different positions.
            codes[n] = decoder.transform(value - (keys[n % keys.length] ^ (key + n)));
            n++;
        }
        String message = builder.append(new String(codes, 0, n)).append(action).toString();
        // The same tag is used for every log call in this method.
        String TAG = ZipIntegrityChecker.decodeRotated("", (short) (EntropySource.getSeedInt() ^ 0xffffdfff));
        Log.d(TAG, message);
        Intent result = null;
        if (action == null) {
            Log.d(TAG, ReflectionHelper.decodeStringXor("", (short) (SeedRandom.getSeed() ^ 0xfffffc93)));
            return null;
        }
        // Actions that pass this check but match none of the three comparisons reach the default
        // branch, which only logs and leaves result null.
        if (isSupportedAction(action)) {
            RouteType type = RouteType.UNKNOWN;
            if (action.equals(CryptoUtil.decryptStringWithKey("", (short) (RandomSource.seedInt() ^ 0x5d60), (short) (RandomSource.seedInt() ^ 0x16ad)))) {
                type = RouteType.FILTER;
            } else if (action.equals(ZipIntegrityChecker.decodeString("", (short) (RandomSource.seedInt() ^ 0x5f1e)))) {
                type = RouteType.HANDLE;
            } else if (action.equals(AppApkLocator.decryptPrimary("", (short) (NoiseSource.readSeed() ^ 0xffffb925)))) {
                type = RouteType.PROCESS;
            }
            // FILTER calls ImeIntentHandler, HANDLE calls IntentFilterHelper, and PROCESS calls
            // ImeIntentProcessor; each branch logs before and after the call.
            switch (type) {
                case FILTER: {
                    Log.d(TAG, ZipUtils.decodeIndexed("", (short) (NoiseSource.readSeed() ^ 0xfffffd23), (short) (NoiseSource.readSeed() ^ 0xffffe3e0)));
                    result = ImeIntentHandler.getInstance().processIntent(intent);
                    Log.d(TAG, ZipUtils.decodeSimple("", (short) (SeedProvider.getSeed() ^ 0x2e2d), (short) (SeedProvider.getSeed() ^ 0x6274)));
                    break;
                }
                case HANDLE: {
                    short base = (short) (SeedRandom.getSeed() ^ 0xffff9e71);
                    short step = (short) (SeedRandom.getSeed() ^ 0xffff9dec);
                    int[] logCodes = new int["".length()];
                    CodePointReader logReader = new CodePointReader("");
                    int m = 0;
                    while (logReader.hasNext()) {
                        int codePoint = logReader.nextCodePoint();
                        ByteDecoder decoder = ByteDecoder.forCodePoint(codePoint);
                        int value = decoder.offset(codePoint);
                        logCodes[m] = decoder.transform(base + m + value + step);
                        m++;
                    }
                    Log.d(TAG, new String(logCodes, 0, m));
                    result = IntentFilterHelper.getInstance().filterIntent(intent);
                    Log.d(TAG, AppApkLocator.decryptOffset("", (short) (RandomSource.seedInt() ^ 0x40be)));
                    break;
                }
                case PROCESS: {
                    Log.d(TAG, StringUtils.decodeXor("", (short) (SeedProvider.getSeed() ^ 0x4151), (short) (SeedProvider.getSeed() ^ 0x130a)));
                    result = ImeIntentProcessor.getInstance().processIntent(intent);
                    short base = (short) (SeedRandom.getSeed() ^ 0xffffeeb4);
                    short step = (short) (SeedRandom.getSeed() ^ 0xffffe4b2);
                    int[] logCodes = new int["".length()];
                    CodePointReader logReader = new CodePointReader("");
                    int m = 0;
                    while (logReader.hasNext()) {
                        int codePoint = logReader.nextCodePoint();
                        ByteDecoder decoder = ByteDecoder.forCodePoint(codePoint);
                        int value = decoder.offset(codePoint);
                        logCodes[m] = decoder.transform(base + m + value - step);
                        m++;
                    }
                    Log.d(TAG, new String(logCodes, 0, m));
                    break;
                }
                default: {
                    short base = (short) (Entropy.getIdentityHash() ^ 0x6eac);
                    short step = (short) (Entropy.getIdentityHash() ^ 0x5d01);
                    int[] logCodes = new int["".length()];
                    CodePointReader logReader = new CodePointReader("");
                    int m = 0;
                    while (logReader.hasNext()) {
                        int codePoint = logReader.nextCodePoint();
                        ByteDecoder decoder = ByteDecoder.forCodePoint(codePoint);
                        int value = decoder.offset(codePoint);
                        logCodes[m] = decoder.transform(value - (base + m) + step);
                        m++;
                    }
                    Log.d(TAG, new String(logCodes, 0, m));
                    break;
                }
            }
        } else {
            Log.d(TAG, ReflectionHelper.decodeStringWithKeys("", (short) (SeedGenerator.getCachedSeed() ^ 0xffffa093), (short) (SeedGenerator.getCachedSeed() ^ 0xffff8716)));
        }
        // Null unless one of the three handlers ran, in which case it is that handler's return
        // value.
        return result;
    }

    public boolean isSupportedAction(String action) {
        return ForwardReceiver.isKnownAction(action);
    }
}
