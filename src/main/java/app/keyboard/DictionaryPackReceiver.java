/*
 * Tells a LatinIME to reload its dictionaries when certain broadcasts arrive. onReceive checks the
 * action against several decoded action strings in turn. For a package action, it lists that
 * package's content providers and reloads if one has the expected authority. For a second action,
 * it reloads unless a boolean extra is true. A third action always reloads. A fourth action is
 * handled only when no IME is attached: it checks a client-id extra against a string resource and
 * calls ClientBinder.bind. When ime is null, the reload paths only log.
 */
package app.keyboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;

import com.android.inputmethod.latin.LatinIME;
import androidx.lifecycle.runtime2.R;

public final class DictionaryPackReceiver extends BroadcastReceiver {
    public static final String TAG = DictionaryPackReceiver.class.getSimpleName();
    /**
     * Null when the no-argument constructor is used, and every reload branch then logs instead of
     * calling it.
     */
    public final LatinIME ime;

    /**
     * Logs a decoded message and leaves ime null.
     */
    public DictionaryPackReceiver() {
        String tag = TAG;
        short key = (short) (Entropy.getIdentityHash() ^ 0x36f5);
        int[] decoded = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int index = 0;
        while (reader.hasNext()) {
            int codePoint = reader.nextCodePoint();
            ByteDecoder decoder = ByteDecoder.forCode(codePoint);
            int value = decoder.offset(codePoint);
            int doubled = key + key;
            // (doubled & key) + (doubled | key) equals doubled + key, which is three times key
            // (key 2: 0 + 6 = 6). Each code point is lowered by that amount plus its index.
            decoded[index] = decoder.transform(value - ((doubled & key) + (doubled | key) + index));
            index++;
        }
        Logger3.log(tag, new String(decoded, 0, index));
        ime = null;
    }

    public DictionaryPackReceiver(LatinIME ime) {
        this.ime = ime;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        PackageManager packageManager = context.getPackageManager();
        short key = (short) (Entropy.getIdentityHash() ^ 0x11af);
        int[] decoded = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int index = 0;
        while (reader.hasNext()) {
            int codePoint = reader.nextCodePoint();
            ByteDecoder decoder = ByteDecoder.forCode(codePoint);
            int value = decoder.offset(codePoint);
            short[] table = ShortTable.table;
            // Because + binds tighter than ^, the table entry is XORed with key + index, not key
            // alone.
            decoded[index] = decoder.transform(value - (table[index % table.length] ^ (key & index) + (key | index)));
            int carry = 1;
            while (carry != 0) {
                int sum = index ^ carry;
                carry = (index & carry) << 1;
                index = sum;
            }
        }
        // First candidate action: a broadcast about a single package named in the intent data.
        boolean isPackageAction = action.equals(new String(decoded, 0, index));
        int providerIndex = 0;
        // The prefix and suffix surround the action in the log line written when no IME is
        // attached.
        String logSuffix = StringCodec.decodeShift("",
                (short) (SeedRandom.getSeed() ^ 0xffffa351));
        String logPrefix = XorCodec.decodeStringXor("",
                (short) (SeedProvider.getSeed() ^ 0xffff93bf));
        if (isPackageAction) {
            if (ime == null) {
                Logger3.logMessage(TAG, logPrefix + action + logSuffix);
                return;
            }
            Uri data = intent.getData();
            if (data == null) {
                return;
            }
            // For package URIs the scheme-specific part is the package name.
            String packageName = data.getSchemeSpecificPart();
            if (packageName == null) {
                return;
            }
            PackageInfoLoader.evict(packageName);
            PackageInfo packageInfo;
            try {
                // Flag 8 is PackageManager.GET_PROVIDERS, which fills in packageInfo.providers. A
                // package that can no longer be found ends the handling here.
                packageInfo = packageManager.getPackageInfo(packageName, 8);
            } catch (PackageManager.NameNotFoundException e) {
                return;
            }
            ProviderInfo[] providers = packageInfo.providers;
            if (providers == null) {
                return;
            }
            int length = providers.length;
            // Checks the providers in order and stops at the first one whose authority matches, so
            // at most one reload happens.
            while (providerIndex < length) {
                String authority = providers[providerIndex].authority;
                short authorityKey = (short) (Entropy.getIdentityHash() ^ 0x6add);
                short authorityStep = (short) (Entropy.getIdentityHash() ^ 0x2603);
                int[] authorityChars = new int[""
                        .length()];
                CodePointReader authorityReader = new CodePointReader("");
                int charIndex = 0;
                while (authorityReader.hasNext()) {
                    int codePoint = authorityReader.nextCodePoint();
                    ByteDecoder decoder = ByteDecoder.forCode(codePoint);
                    int value = decoder.offset(codePoint);
                    short[] table = ShortTable.table;
                    short tableValue = table[charIndex % table.length];
                    int mix = charIndex * authorityStep;
                    // Adds authorityKey to charIndex * authorityStep by carry propagation.
                    int carry = authorityKey;
                    while (carry != 0) {
                        int sum = mix ^ carry;
                        carry = (mix & carry) << 1;
                        mix = sum;
                    }
                    authorityChars[charIndex] = decoder.transform(value - (tableValue ^ mix));
                    charIndex++;
                }
                // The expected authority is compared first, so a provider with a null authority
                // simply does not match.
                if (new String(authorityChars, 0, charIndex).equals(authority)) {
                    ime.onDictionariesChanged();
                    return;
                }
                // Moves to the next provider by adding 1 bit by bit.
                int carry = 1;
                while (carry != 0) {
                    int sum = providerIndex ^ carry;
                    carry = (providerIndex & carry) << 1;
                    providerIndex = sum;
                }
            }
            return;
        }
        // Second candidate action. It triggers a reload only when the decoded boolean extra is
        // false or absent, because the default is false.
        if (action.equals(StringCodec.deobfuscateSimple("", (short) (KeySource.nextKey() ^ 0xffffc0b7)))) {
            short extraKey = (short) (SaltSource.getSalt() ^ 0x83a);
            int[] extraChars = new int["".length()];
            CodePointReader extraReader = new CodePointReader("");
            int charIndex = 0;
            while (extraReader.hasNext()) {
                int codePoint = extraReader.nextCodePoint();
                ByteDecoder decoder = ByteDecoder.forCode(codePoint);
                int value = decoder.offset(codePoint);
                short[] table = ShortTable.table;
                short tableValue = table[charIndex % table.length];
                // (k & k) + (k | k) is k + k, so mix starts at twice extraKey. The loop that
                // follows adds charIndex to it.
                int mix = (extraKey & extraKey) + (extraKey | extraKey);
                int carry = charIndex;
                while (carry != 0) {
                    int sum = mix ^ carry;
                    carry = (mix & carry) << 1;
                    mix = sum;
                }
                int result = tableValue ^ mix;
                // Adds the code point's offset to (table entry XOR mix) by carry propagation.
                while (value != 0) {
                    int sum = result ^ value;
                    value = (result & value) << 1;
                    result = sum;
                }
                extraChars[charIndex] = decoder.transform(result);
                charIndex++;
            }
            // When the extra is true, control falls through to the remaining action checks.
            if (!intent.getBooleanExtra(new String(extraChars, 0, charIndex), false)) {
                LatinIME service = ime;
                if (service == null) {
                    Logger3.logMessage(TAG, logPrefix + action + logSuffix);
                    return;
                }
                service.onDictionariesChanged();
                return;
            }
        }
        short actionKey = (short) (RandomSource.seedInt() ^ 0x742d);
        short actionBias = (short) (RandomSource.seedInt() ^ 0x4d58);
        int[] actionChars = new int["".length()];
        CodePointReader actionReader = new CodePointReader("");
        int actionIndex = 0;
        while (actionReader.hasNext()) {
            int codePoint = actionReader.nextCodePoint();
            ByteDecoder decoder = ByteDecoder.forCode(codePoint);
            // Subtracts key + index (the same &/| identity) and then adds actionBias.
            actionChars[actionIndex] = decoder.transform(decoder.offset(codePoint) - ((actionKey & actionIndex) + (actionKey | actionIndex)) + actionBias);
            int carry = 1;
            while (carry != 0) {
                int sum = actionIndex ^ carry;
                carry = (actionIndex & carry) << 1;
                actionIndex = sum;
            }
        }
        // Third candidate action: reloads whenever an IME is attached.
        if (action.equals(new String(actionChars, 0, actionIndex))) {
            LatinIME service = ime;
            if (service == null) {
                Logger3.logMessage(TAG, logPrefix + action + logSuffix);
                return;
            }
            service.onDictionariesChanged();
        } else {
            short queryKey = (short) (EntropySource.getSeedInt() ^ 0x2aea);
            short queryStep = (short) (EntropySource.getSeedInt() ^ 0x7366);
            int[] queryChars = new int[""
                    .length()];
            CodePointReader queryReader = new CodePointReader("");
            int queryIndex = 0;
            while (queryReader.hasNext()) {
                int codePoint = queryReader.nextCodePoint();
                ByteDecoder decoder = ByteDecoder.forCode(codePoint);
                int value = decoder.offset(codePoint);
                // Precedence makes this (queryIndex * queryStep) ^ queryKey. The loop then adds
                // the code point's offset.
                int mix = queryIndex * queryStep ^ queryKey;
                while (value != 0) {
                    int sum = mix ^ value;
                    value = (mix & value) << 1;
                    mix = sum;
                }
                queryChars[queryIndex] = decoder.transform(mix);
                queryIndex++;
            }
            if (action.equals(new String(queryChars, 0, queryIndex))) {
                // The fourth action is acted on only when no IME is attached; with one, it is
                // logged and ignored.
                if (ime != null) {
                    Logger3.logMessage(TAG,
                            logPrefix + action
                            + DualKeyCodec.decodeAlt("",
                            (short) (SeedRandom.getSeed() ^ 0xffffc72a), (short) (SeedRandom.getSeed() ^ 0xffffaead)));
                    return;
                }
                short nameKey = (short) (Entropy.getIdentityHash() ^ 0x55a7);
                short nameBias = (short) (Entropy.getIdentityHash() ^ 0x7b41);
                int[] nameChars = new int["".length()];
                CodePointReader nameReader = new CodePointReader("");
                int nameIndex = 0;
                while (nameReader.hasNext()) {
                    int codePoint = nameReader.nextCodePoint();
                    ByteDecoder decoder = ByteDecoder.forCode(codePoint);
                    int value = decoder.offset(codePoint);
                    // Here mix becomes nameKey + nameIndex, then the offset is added, then the
                    // loop below adds nameBias.
                    int mix = nameKey + nameIndex;
                    while (value != 0) {
                        int sum = mix ^ value;
                        value = (mix & value) << 1;
                        mix = sum;
                    }
                    int carry = nameBias;
                    while (carry != 0) {
                        int sum = mix ^ carry;
                        carry = (mix & carry) << 1;
                        mix = sum;
                    }
                    nameChars[nameIndex] = decoder.transform(mix);
                    int increment = 1;
                    while (increment != 0) {
                        int sum = nameIndex ^ increment;
                        increment = (nameIndex & increment) << 1;
                        nameIndex = sum;
                    }
                }
                String clientId = intent.getStringExtra(new String(nameChars, 0, nameIndex));
                String expectedClientId = context.getString(R.string.dictionary_pack_client_id);
                // A missing extra gives null, which does not equal the resource string, so nothing
                // is bound.
                if (!expectedClientId.equals(clientId)) {
                    return;
                }
                ClientBinder.bind(context, expectedClientId);
            }
        }
    }
}
