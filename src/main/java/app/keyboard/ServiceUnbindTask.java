/*
 * Runs once a binder for the tiering service is connected. It wraps the binder in the service
 * interface, sends a request bundle holding a single string entry, and stores the boolean from the
 * reply in shared preferences under a seed-built key. On success it unbinds the service and clears
 * the owner's stored connection. Progress and errors go to the warning log under a seed-built tag.
 */
package app.keyboard;

import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.android.inputmethod.latin.LatinIME;
import com.zebra.licensemgrservice.ITieringMgrService;

public class ServiceUnbindTask implements Runnable {
    public final ServiceConnectionListener connection;
    public final IBinder binder;

    public ServiceUnbindTask(ServiceConnectionListener listener, IBinder b) {
        connection = listener;
        binder = b;
    }

    @Override
    public void run() {
        String TAG = CryptoUtil.decryptString("", (short) (SeedGenerator.getCachedSeed() ^ 0xffff91c1));
        short startKey = (short) (SeedRandom.getSeed() ^ 0xffffeec0);
        int[] startCodes = new int["".length()];
        CodePointCursor startCursor = new CodePointCursor("");
        int startCount = 0;
        while (startCursor.hasNext()) {
            int codePoint = startCursor.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            startCodes[startCount] = codec.fromOffset(codec.toOffset(codePoint) - (startKey + startKey + startKey + startCount));
            startCount++;
        }
        Log.w(TAG, new String(startCodes, 0, startCount));
        ITieringMgrService service = TieringMgrServiceStub.asInterface(binder);
        try {
            service.isLicensed();
            // The request holds a single string entry whose key and value are both built from seed
            // values.
            Bundle inputBundle = new Bundle();
            String requestKey = ByteDecoder.decode("", (short) (RandomSource.seedInt() ^ 0x44f9));
            short valueKey = (short) (EntropySource.getSeedInt() ^ 0xffffb6c5);
            int[] valueCodes = new int["".length()];
            CodePointCursor valueCursor = new CodePointCursor("");
            int valueCount = 0;
            while (valueCursor.hasNext()) {
                int codePoint = valueCursor.next();
                CharCodec codec = CharCodec.forCodePoint(codePoint);
                valueCodes[valueCount] = codec.fromOffset(valueKey + valueKey + valueCount + codec.toOffset(codePoint));
                valueCount++;
            }
            inputBundle.putString(requestKey, new String(valueCodes, 0, valueCount));
            Bundle bundle = service.requestTier(inputBundle);
            // A null reply skips the preference write, but the unbind below still runs.
            if (bundle != null) {
                // Bundle.getBoolean returns false when the key is absent, so a reply without it
                // stores false.
                boolean ssal = bundle.getBoolean(CharArrayBuilder.unobfuscate(""
                        , (short) (Entropy.getIdentityHash() ^ 0x4856)));
                short prefBase = (short) (MersenneTwister.nextInt() ^ 0x4e60);
                short prefStep = (short) (MersenneTwister.nextInt() ^ 0x32cc);
                int[] prefCodes = new int["".length()];
                CodePointCursor prefCursor = new CodePointCursor("");
                int prefCount = 0;
                while (prefCursor.hasNext()) {
                    int codePoint = prefCursor.next();
                    CharCodec codec = CharCodec.forCodePoint(codePoint);
                    short key = KeyTable.KEYS[prefCount % KeyTable.KEYS.length];
                    prefCodes[prefCount] = codec.fromOffset(codec.toOffset(codePoint) - (key ^ (prefCount * prefStep + prefBase)));
                    prefCount++;
                }
                String prefKey = new String(prefCodes, 0, prefCount);
                if (ssal) {
                    // commit writes synchronously, so the flag is on disk before the unbind below.
                    PrefUtil.getPreferences(LatinIME.getInstance().getApplicationContext()).edit().putBoolean(prefKey, true).commit();
                } else {
                    PrefUtil.getPreferences(LatinIME.getInstance().getApplicationContext()).edit().putBoolean(prefKey, false).commit();
                }
            }
            // The connection is unbound first, then cleared on the owner, so later code sees no
            // active binding.
            ServiceStarterReceiver.getAppContext(connection.owner).unbindService(ServiceStarterReceiver.getConnection(connection.owner));
            ServiceStarterReceiver.setConnection(connection.owner, null);

            Log.w(TAG, ByteDecoder.decodeText("", (short) (NoiseSource.readSeed() ^ 0xffffe77f)));
        } catch (Exception e) {
            short errorKey = (short) (EntropySource.getSeedInt() ^ 0xffffdedd);
            int[] errorCodes = new int["".length()];
            CodePointCursor errorCursor = new CodePointCursor("");
            int errorCount = 0;
            while (errorCursor.hasNext()) {
                int codePoint = errorCursor.next();
                CharCodec codec = CharCodec.forCodePoint(codePoint);
                short key = KeyTable.KEYS[errorCount % KeyTable.KEYS.length];
                errorCodes[errorCount] = codec.fromOffset((key ^ (errorKey + errorKey + errorCount)) + codec.toOffset(codePoint));
                errorCount++;
            }
            Log.w(TAG, new String(errorCodes, 0, errorCount) + e.getMessage());
        }
    }
}
