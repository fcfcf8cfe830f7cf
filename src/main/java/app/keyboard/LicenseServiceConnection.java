/*
 * Handles the binding to a tiering licence service for the LatinIME input method. On connect it
 * logs, calls isLicensed, sends a one-entry Bundle to requestTier, and stores the boolean found in
 * the reply under a preference key. It then unbinds itself. Every key, value and log text is built
 * inside onServiceConnected by seed-keyed code point transforms. An exception whose message
 * matches one derived text records false in the preference; any other exception is only logged. On
 * disconnect only the IME's stored service reference is cleared.
 */
package app.keyboard;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.android.inputmethod.latin.LatinIME;
import com.zebra.licensemgrservice.ITieringMgrService;

public class LicenseServiceConnection implements ServiceConnection {
    public final LatinIME ime;

    public LicenseServiceConnection(LatinIME ime) {
        this.ime = ime;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only the service reference is cleared; the stored licence preference keeps its last
        // value.
        LatinIME.setLicenseService(ime, null);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Key of the flag read from the tier result
        short resultKeySeed = (short) (RandomSource.seedInt() ^ 0x5e4a);
        short resultKeyStep = (short) (RandomSource.seedInt() ^ 0x616);
        // Sized to the source's char count, which bounds the number of code points the loop can
        // write.
        int[] resultKeyCodes = new int["".length()];
        CodePointReader resultKeyReader = new CodePointReader("");
        int resultKeyLength = 0;
        while (resultKeyReader.hasNext()) {
            int codePoint = resultKeyReader.next();
            CharCodec codec = CharCodec.of(codePoint);
            int code = codec.decode(codePoint);
            // Each code is raised by (index * step) XOR seed. For example, step 2 and seed 1 at
            // index 3 add 6 ^ 1 = 7.
            resultKeyCodes[resultKeyLength] = codec.encode(code + ((resultKeyLength * resultKeyStep) ^ resultKeySeed));
            resultKeyLength++;
        }
        // Built before the try so the reply handling inside it can read the flag.
        String resultKey = new String(resultKeyCodes, 0, resultKeyLength);

        // Preference key that stores the licence state
        short prefKeySeed = (short) (EntropySource.getSeedInt() ^ 0xffffd5e3);
        short prefKeyOffset = (short) (EntropySource.getSeedInt() ^ 0xfffff6e9);
        int[] prefKeyCodes = new int["".length()];
        CodePointReader prefKeyReader = new CodePointReader("");
        int prefKeyLength = 0;
        while (prefKeyReader.hasNext()) {
            int codePoint = prefKeyReader.next();
            CharCodec codec = CharCodec.of(codePoint);
            int code = codec.decode(codePoint);
            // The shift is seed plus index minus offset. For example, seed 10 and offset 4 at
            // index 2 add 8.
            prefKeyCodes[prefKeyLength] = codec.encode(prefKeySeed + prefKeyLength + code - prefKeyOffset);
            prefKeyLength++;
        }
        // Built outside the try because both the reply handling and the catch block write this
        // preference.
        String prefKey = new String(prefKeyCodes, 0, prefKeyLength);

        try {
            // Wraps the raw binder in the service interface. Any failure from here on, including
            // the remote calls, goes to the catch block below.
            ITieringMgrService tieringMgrService = TieringMgrServiceStub.asInterface(service);
            String tag = LatinIME.TAG;
            String message = StringUtils.decode("", (short) (SeedGenerator.getCachedSeed() ^ 0xffffdbd7), (short) (SeedGenerator.getCachedSeed() ^ 0xffffcb65));
            Logger3.log(tag, message);
            tieringMgrService.isLicensed();
            Bundle bundle = new Bundle();

            // Key and value of the tier request
            short requestKeySeed = (short) (SeedProvider.getSeed() ^ 0x39f);
            int[] requestKeyCodes = new int["".length()];
            CodePointReader requestKeyReader = new CodePointReader("");
            int requestKeyLength = 0;
            while (requestKeyReader.hasNext()) {
                int codePoint = requestKeyReader.next();
                CharCodec codec = CharCodec.of(codePoint);
                // Each code is lowered by the seed XOR its index.
                requestKeyCodes[requestKeyLength] = codec.encode(codec.decode(codePoint) - (requestKeySeed ^ requestKeyLength));
                requestKeyLength++;
            }
            String requestKey = new String(requestKeyCodes, 0, requestKeyLength);

            short requestValueSeed = (short) (SeedRandom.getSeed() ^ 0xffffb215);
            short requestValueStep = (short) (SeedRandom.getSeed() ^ 0xffffbf26);
            int[] requestValueCodes = new int["".length()];
            CodePointReader requestValueReader = new CodePointReader("");
            int requestValueLength = 0;
            while (requestValueReader.hasNext()) {
                int codePoint = requestValueReader.next();
                CharCodec codec = CharCodec.of(codePoint);
                int code = codec.decode(codePoint);
                short[] keys = KeyTable.keys;
                // The key table index wraps modulo its length. The mask mixes that entry with
                // twice the seed plus index times step.
                int mask = keys[requestValueLength % keys.length] ^ (requestValueSeed + requestValueSeed + requestValueLength * requestValueStep);
                requestValueCodes[requestValueLength] = codec.encode(mask + code);
                requestValueLength++;
            }
            String requestValue = new String(requestValueCodes, 0, requestValueLength);

            bundle.putString(requestKey, requestValue);
            // A null reply leaves the preference untouched. Otherwise the flag under resultKey is
            // logged and saved.
            Bundle Tier_Result = tieringMgrService.requestTier(bundle);
            if (Tier_Result != null) {
                String debugTag = ZipUtils.decode("", (short) (SeedRandom.getSeed() ^ 0xffffd931), (short) (SeedRandom.getSeed() ^ 0xffffe39f));
                String debugPrefix = ReflectionHelper.decodeStringWithKeys("", (short) (RandomSource.seedInt() ^ 0x122e), (short) (RandomSource.seedInt() ^ 0x4d87));
                Logger3.logDebug(debugTag, debugPrefix + Tier_Result.getBoolean(resultKey));
                // Bundle.getBoolean returns false when the key is missing or not a boolean, so a
                // reply without the flag stores false.
                if (Tier_Result.getBoolean(resultKey)) {
                    // commit writes synchronously, so the value is saved before the unbind below.
                    LatinIME.getPreferences(ime).edit().putBoolean(prefKey, true).commit();
                } else {
                    LatinIME.getPreferences(ime).edit().putBoolean(prefKey, false).commit();
                }
            }
        } catch (Exception e) {
            // Catches any exception from the binder calls and logs its message after a derived
            // prefix.
            short errorPrefixSeed = (short) (SeedProvider.getSeed() ^ 0x52d5);
            int[] errorPrefixCodes = new int["".length()];
            CodePointReader errorPrefixReader = new CodePointReader("");
            int errorPrefixLength = 0;
            while (errorPrefixReader.hasNext()) {
                int codePoint = errorPrefixReader.next();
                CharCodec codec = CharCodec.of(codePoint);
                int code = codec.decode(codePoint);
                errorPrefixCodes[errorPrefixLength] = codec.encode(errorPrefixSeed + errorPrefixLength + code);
                errorPrefixLength++;
            }
            Logger3.log(LatinIME.TAG, new String(errorPrefixCodes, 0, errorPrefixLength) + e.getMessage());
            // equalsIgnoreCase returns false for a null message, so an exception without a message
            // is only logged. Only a case-insensitive match stores false.
            if (CryptoUtil.Decrypt_data_with_seed("", (short) (MersenneTwister.nextInt() ^ 0x2bf5)).equalsIgnoreCase(e.getMessage())) {
                short matchPrefixSeed = (short) (EntropySource.getSeedInt() ^ 0xffffad14);
                int[] matchPrefixCodes = new int["".length()];
                CodePointReader matchPrefixReader = new CodePointReader("");
                int matchPrefixLength = 0;
                while (matchPrefixReader.hasNext()) {
                    int codePoint = matchPrefixReader.next();
                    CharCodec codec = CharCodec.of(codePoint);
                    matchPrefixCodes[matchPrefixLength] = codec.encode(codec.decode(codePoint) - (matchPrefixSeed + matchPrefixSeed + matchPrefixLength));
                    matchPrefixLength++;
                }
                Logger3.log(LatinIME.TAG, new String(matchPrefixCodes, 0, matchPrefixLength) + e.getMessage());
                LatinIME.getPreferences(ime).edit().putBoolean(prefKey, false).commit();
            }
        }
        // Runs after both the normal path and the caught-exception path, so each bind makes a
        // single tier request. It unbinds the connection object the IME holds, not this instance
        // directly.
        ime.unbindService(LatinIME.getServiceConnection(ime));
    }
}
