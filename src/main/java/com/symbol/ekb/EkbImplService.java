/*
 * Bound Android service that hands out a KeyboardServiceCallback binder built around this service
 * instance. onCreate stores the application context and sets up default keyboard preferences.
 * forwardEditorInfo relies on that context being set, because it sends the EditorInfo through
 * LocalBroadcastManager on an intent whose action and extra key come from editorInfoAction and
 * editorInfoExtra. onBind only logs and returns the same binder, created once per service
 * instance.
 */
package com.symbol.ekb;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.view.inputmethod.EditorInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.keyboard.AppApkLocator;
import app.keyboard.ByteDecoder;
import app.keyboard.CharCursor;
import app.keyboard.Entropy;
import app.keyboard.EntropySource;
import app.keyboard.EkbServiceStub;
import app.keyboard.KeyboardServiceCallback;
import app.keyboard.KeyboardSettings;
import app.keyboard.MersenneTwister;
import app.keyboard.NoiseSource;
import app.keyboard.SeedGenerator;
import app.keyboard.ShortTable;
import app.keyboard.StringUtils;
import app.keyboard.ZipIntegrityChecker;

public class EkbImplService extends Service {

    /**
     * Created when the service object is built, so every bind returns the same binder instance.
     */
    public final EkbServiceStub binder = new KeyboardServiceCallback(this);

    /**
     * Intent used to broadcast the EditorInfo updates locally.
     */
    public Intent intent = null;

    /**
     * Application context, set when the service is created.
     */
    public Context context = null;

    // ================================================================================
    // This returns the context of the enterprise service
    // ================================================================================
    public static Context getContext(EkbImplService service) {
        // Null until onCreate has run.
        return service.context;
    }
    // ================================================================================
    // Broadcast the current EditorInfo of the input session
    // ================================================================================
    public static void forwardEditorInfo(EkbImplService eks, EditorInfo ei) {

        // Static entry point so the binder callback can reach the private broadcast method.
        eks.broadcastEditorInfo(ei);
    }

    // ================================================================================
    // Lifecycle method that is invoked when the service is created
    // ================================================================================
    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(StringUtils.decode("", (short) (SeedGenerator.getCachedSeed() ^ 0xffff93ea), (short) (SeedGenerator.getCachedSeed() ^ 0xffff8be6)), AppApkLocator.decryptOffset("", (short) (Entropy.getIdentityHash() ^ 0x695c)));
        // The application context is kept, not the service, so it can be used for preferences and
        // broadcasts for as long as the process lives.
        context = getApplicationContext();
        KeyboardSettings.setupDefaultPreferences(context);
    }

    // ================================================================================
    // Lifecycle method that is invoked when the Service is bound to
    // ================================================================================
    @Override
    public IBinder onBind(Intent intent) {
        StringBuilder builder = new StringBuilder();
        // Decode the log message prefix
        short key = (short) (NoiseSource.readSeed() ^ 0xffff929d);
        // The key and step for the log message are taken from NoiseSource.readSeed at the time of
        // the call.
        short step = (short) (NoiseSource.readSeed() ^ 0xffffd59b);
        int[] decoded = new int["".length()];
        CharCursor cursor = new CharCursor("");
        int index = 0;
        while (cursor.hasNext()) {
            int c = cursor.next();
            ByteDecoder decoder = ByteDecoder.forChar(c);
            int value = decoder.toIndex(c);
            int mask = index * step ^ key;
            // (mask & value) + (mask | value) equals mask + value, e.g. mask 5 and value 3 give 1
            // + 7 = 8.
            decoded[index] = decoder.fromIndex((mask & value) + (mask | value));
            index++;
        }
        String message = builder.append(new String(decoded, 0, index)).append(binder).toString();
        // Decode the log tag
        short tagKey = (short) (EntropySource.currentSeed() ^ 0x4a17);
        short tagShift = (short) (EntropySource.currentSeed() ^ 0x776a);
        int[] tag = new int["".length()];
        CharCursor tagCursor = new CharCursor("");
        int tagIndex = 0;
        while (tagCursor.hasNext()) {
            int c = tagCursor.next();
            ByteDecoder decoder = ByteDecoder.forChar(c);
            int value = decoder.toIndex(c);
            // The inner loop adds tagIndex to tagKey with bitwise carries, so offset equals tagKey
            // + tagIndex.
            int offset = tagKey;
            int carry = tagIndex;
            while (carry != 0) {
                int sum = offset ^ carry;
                carry = (offset & carry) << 1;
                offset = sum;
            }
            // Each tag character is the input index plus offset minus tagShift.
            tag[tagIndex] = decoder.fromIndex((offset & value) + (offset | value) - tagShift);
            tagIndex++;
        }
        Log.d(new String(tag, 0, tagIndex), message);
        return binder;
    }
    // ================================================================================
    // Method broadcasts the EditorInfo locally
    // ================================================================================
    private void broadcastEditorInfo(EditorInfo ei) {
        // Decode the log tag
        short key = (short) (Entropy.getIdentityHash() ^ 0x3dad);
        short step = (short) (Entropy.getIdentityHash() ^ 0x9cb);
        int[] decoded = new int["".length()];
        CharCursor cursor = new CharCursor("");
        int index = 0;
        while (cursor.hasNext()) {
            int c = cursor.next();
            ByteDecoder decoder = ByteDecoder.forChar(c);
            int value = decoder.toIndex(c);
            short[] table = ShortTable.table;
            // ShortTable.table is cycled by position modulo its length and combined with the
            // position-based key before being subtracted.
            decoded[index] = decoder.fromIndex(value - (table[index % table.length] ^ index * step + key));
            // Increments index by one through bitwise carries.
            int carry = 1;
            while (carry != 0) {
                int sum = index ^ carry;
                carry = (index & carry) << 1;
                index = sum;
            }
        }
        Log.d(new String(decoded, 0, index), ZipIntegrityChecker.decode("", (short) (EntropySource.currentSeed() ^ 0x30c0)));
        // A new intent replaces the field on every call, so the field holds only the most recent
        // EditorInfo broadcast.
        intent = new Intent(editorInfoAction());
        intent.putExtra(editorInfoExtra(), ei);
        // The broadcast is local, so only receivers registered in this process get it; context
        // must already be set by onCreate.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /** Action of the local broadcast that carries the EditorInfo (the keyboard receives it). */
    public static String editorInfoAction() {
        // Public and static, so the receiving side can register for exactly this action.
        return AppApkLocator.decryptMasked("", (short) (MersenneTwister.seedValue() ^ 0xfffffa0e));
    }

    /** Extra under which that broadcast carries the EditorInfo. */
    public static String editorInfoExtra() {
        // Receivers read the EditorInfo under this extra key.
        return StringUtils.decodeKeyed("", (short) (EntropySource.currentSeed() ^ 0x120f), (short) (EntropySource.currentSeed() ^ 0x16f1));
    }

}
