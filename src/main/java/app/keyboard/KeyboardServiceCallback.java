package app.keyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.util.Log;
import android.view.inputmethod.EditorInfo;

import com.symbol.ekb.EkbImplService;

public class KeyboardServiceCallback extends EkbServiceStub {

    public final EkbImplService service;

    public KeyboardServiceCallback(EkbImplService s) {
        service = s;
    }

    @Override
    public void startInput(String packageName) {
        String message = PatternDecoder.decodeWithKeys("", (short) (IntSeed.getSeedInt() ^ 0xffffe1c6),
                (short) (IntSeed.getSeedInt() ^ 0xffffe35c)) + packageName;
        // decode the log tag
        short tagKey = (short) (SeedSource.getSeed() ^ 0xffffdb54);
        int[] tagChars = new int["".length()];
        CodePointReader tagReader = new CodePointReader("");
        int tagLength = 0;
        while (tagReader.hasNext()) {
            int codePoint = tagReader.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            int value = codec.decode(codePoint);
            tagChars[tagLength] = codec.encode(tagKey + tagLength + value);
            tagLength++;
        }
        Log.d(new String(tagChars, 0, tagLength), message);
        if (packageName != null) {
            short firstKey = (short) (CachedSeed.getCachedSeed() ^ 0xffffcc36);
            int[] firstChars = new int["".length()];
            CodePointReader firstReader = new CodePointReader("");
            int firstLength = 0;
            while (firstReader.hasNext()) {
                int codePoint = firstReader.next();
                CharCodec codec = CharCodec.forCodePoint(codePoint);
                int value = codec.decode(codePoint);
                firstChars[firstLength] = codec.encode(firstKey + firstKey + firstKey + firstLength + value);
                firstLength++;
            }
            boolean matches = packageName.equals(new String(firstChars, 0, firstLength));
            if (!matches) {
                short secondKey = (short) (SeedGenerator.nextInt() ^ 0x225f);
                int[] secondChars = new int["".length()];
                CodePointReader secondReader = new CodePointReader("");
                int secondLength = 0;
                while (secondReader.hasNext()) {
                    int codePoint = secondReader.next();
                    CharCodec codec = CharCodec.forCodePoint(codePoint);
                    int value = codec.decode(codePoint);
                    secondChars[secondLength] = codec.encode(value - (secondKey + secondKey + secondLength));
                    secondLength++;
                }
                matches = packageName.equals(new String(secondChars, 0, secondLength));
            }
            if (matches) {
                PrefUtil.getPreferences(service.getApplicationContext()).edit()
                        .putBoolean(PatternDecoder.decodeSingle("", (short) (SeedGenerator.nextInt() ^ 0x3387)), false)
                        .commit();
                SharedPreferences.Editor shPref = PrefUtil.getPreferences(service.getApplicationContext()).edit();
                short prefKey = (short) (SeedReader.readSeed() ^ 0xffffd6c1);
                int[] prefChars = new int["".length()];
                CodePointReader prefReader = new CodePointReader("");
                int prefLength = 0;
                while (prefReader.hasNext()) {
                    int codePoint = prefReader.next();
                    CharCodec codec = CharCodec.forCodePoint(codePoint);
                    int value = codec.decode(codePoint);
                    short[] table = KeyTable.values;
                    prefChars[prefLength] = codec.encode(value - (table[prefLength % table.length] ^ (prefKey + prefLength)));
                    prefLength++;
                }
                shPref.putBoolean(new String(prefChars, 0, prefLength), false).commit();
            }
        }
        if (!DictionaryDatabase.getInstance().isDatabaseOpen()) {
            DictionaryDatabase.getInstance().open(EkbImplService.getContext(service),
                    SeededDecoder.decodeVariant("", (short) (IntSeed.getSeedInt() ^ 0xffff8422)), 6);
        }
        removeKey(packageName);
    }

    @Override
    public void finishInput(String packageName) throws RemoteException {
        String message = ValueDecoder.extractValue("", (short) (CachedSeed.getCachedSeed() ^ 0xfffff89e),
                (short) (CachedSeed.getCachedSeed() ^ 0xffffb341)) + packageName;
        Log.d(KeyedDecoder.decodeWithShift("", (short) (SeedStore.getSeed() ^ 0x109d), (short) (SeedStore.getSeed() ^ 0xec8)), message);

        if (packageName != null) {
            short firstKey = (short) (SeedValue.seedInt() ^ 0x4db6);
            int[] firstChars = new int["".length()];
            CodePointReader firstReader = new CodePointReader("");
            int firstLength = 0;
            while (firstReader.hasNext()) {
                int codePoint = firstReader.next();
                CharCodec codec = CharCodec.forCodePoint(codePoint);
                firstChars[firstLength] = codec.encode(codec.decode(codePoint) - (firstKey ^ firstLength));
                firstLength++;
            }
            boolean matches = packageName.equals(new String(firstChars, 0, firstLength));
            if (!matches) {
                short secondKey = (short) (IdentitySeed.getIdentityHash() ^ 0x339f);
                short secondStep = (short) (IdentitySeed.getIdentityHash() ^ 0x6e3e);
                int[] secondChars = new int["".length()];
                CodePointReader secondReader = new CodePointReader("");
                int secondLength = 0;
                while (secondReader.hasNext()) {
                    int codePoint = secondReader.next();
                    CharCodec codec = CharCodec.forCodePoint(codePoint);
                    int value = codec.decode(codePoint);
                    short[] table = KeyTable.values;
                    int mask = table[secondLength % table.length] ^ (secondKey + secondKey + secondLength * secondStep);
                    secondChars[secondLength] = codec.encode(mask + value);
                    secondLength++;
                }
                matches = packageName.equals(new String(secondChars, 0, secondLength));
            }
            if (matches) {
                SharedPreferences.Editor shPref = PrefUtil.getPreferences(service.getApplicationContext()).edit();
                short prefKey = (short) (CachedSeed.getCachedSeed() ^ 0xffffcb8a);
                short prefStep = (short) (CachedSeed.getCachedSeed() ^ 0xffffcbe5);
                int[] prefChars = new int["".length()];
                CodePointReader prefReader = new CodePointReader("");
                int prefLength = 0;
                while (prefReader.hasNext()) {
                    int codePoint = prefReader.next();
                    CharCodec codec = CharCodec.forCodePoint(codePoint);
                    prefChars[prefLength] = codec.encode(codec.decode(codePoint) - (prefLength * prefStep ^ prefKey));
                    prefLength++;
                }
                shPref.putBoolean(new String(prefChars, 0, prefLength), true).commit();
            }
        }

        if (!DatabaseHelper.getInstance().isDatabaseOpen()) {
            DatabaseHelper database = DatabaseHelper.getInstance();
            Context context = EkbImplService.getContext(service);
            short nameKey = (short) (SeedReader.readSeed() ^ 0xffff9fa0);
            short nameOffset = (short) (SeedReader.readSeed() ^ 0xffffa4da);
            int[] nameChars = new int["".length()];
            CodePointReader nameReader = new CodePointReader("");
            int nameLength = 0;
            while (nameReader.hasNext()) {
                int codePoint = nameReader.next();
                CharCodec codec = CharCodec.forCodePoint(codePoint);
                int value = codec.decode(codePoint);
                nameChars[nameLength] = codec.encode(value - (nameKey + nameLength) - nameOffset);
                nameLength++;
            }
            database.open(context, new String(nameChars, 0, nameLength), 6);
        }
        removeEntry(packageName);
    }

    @Override
    public void sendKeyEvent(String packageName, int inputType, String privateImeOptions) throws RemoteException {
        String callbackString = StringCipher.decryptShifted("", (short) (CachedSeed.getCachedSeed() ^ 0xffffb760))
                + packageName + StringDecryptor.decryptStringOffset("", (short) (IdentitySeed.getIdentityHash() ^ 0x5a64))
                + inputType + StringDecryptor.decryptString("", (short) (IntSeed.getSeedInt() ^ 0xffff996f)) + privateImeOptions;
        // decode the log tag
        short tagKey = (short) (IntSeed.getSeedInt() ^ 0xffffc5e6);
        int[] tagChars = new int["".length()];
        CodePointReader tagReader = new CodePointReader("");
        int tagLength = 0;
        while (tagReader.hasNext()) {
            int codePoint = tagReader.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            int value = codec.decode(codePoint);
            tagChars[tagLength] = codec.encode(value - (tagKey + tagKey + tagKey + tagLength));
            tagLength++;
        }
        String tag = new String(tagChars, 0, tagLength);
        Log.d(tag, callbackString);
        try {
            if (packageName != null) {
                boolean matches = packageName.equals(SeededDecoder.decodeSeeded("", (short) (SeedValue.seedInt() ^ 0x155d)));
                if (!matches) {
                    short secondKey = (short) (SeedValue.seedInt() ^ 0x628f);
                    int[] secondChars = new int["".length()];
                    CodePointReader secondReader = new CodePointReader("");
                    int secondLength = 0;
                    while (secondReader.hasNext()) {
                        int codePoint = secondReader.next();
                        CharCodec codec = CharCodec.forCodePoint(codePoint);
                        int value = codec.decode(codePoint);
                        secondChars[secondLength] = codec.encode(secondKey + secondKey + secondLength + value);
                        secondLength++;
                    }
                    matches = packageName.equals(new String(secondChars, 0, secondLength));
                }
                if (matches) {
                    SharedPreferences.Editor shPref = PrefUtil.getPreferences(service.getApplicationContext()).edit();
                    shPref.putBoolean(PatternDecoder.decodePattern("", (short) (CachedSeed.getCachedSeed() ^ 0xffffee68)), true).commit();
                    SharedPreferences.Editor secondPref = PrefUtil.getPreferences(service.getApplicationContext()).edit();
                    secondPref.putBoolean(StringDecryptor.decryptStringWithKey("", (short) (SeedSource.getSeed() ^ 0xffffd8a9), (short) (SeedSource.getSeed() ^ 0xffff8e5a)), true).commit();
                }
            }

            EditorInfo editorInfo = new EditorInfo();
            editorInfo.privateImeOptions = privateImeOptions;
            if (inputType != 0) {
                editorInfo.inputType = inputType;
            }
            if (!DictionaryDatabase.getInstance().isDatabaseOpen()) {
                DictionaryDatabase database = DictionaryDatabase.getInstance();
                Context context = EkbImplService.getContext(service);
                short nameKey = (short) (CachedSeed.getCachedSeed() ^ 0xffffd1ae);
                int[] nameChars = new int["".length()];
                CodePointReader nameReader = new CodePointReader("");
                int nameLength = 0;
                while (nameReader.hasNext()) {
                    int codePoint = nameReader.next();
                    CharCodec codec = CharCodec.forCodePoint(codePoint);
                    nameChars[nameLength] = codec.encode(codec.decode(codePoint) - (nameKey + nameLength));
                    nameLength++;
                }
                database.open(context, new String(nameChars, 0, nameLength), 6);
            }

            storeValue(packageName, inputType, privateImeOptions);
            EkbImplService.forwardEditorInfo(service, editorInfo);
        } catch (Exception e) {
            String message = e.getMessage();
            Log.e(StringCipher.decryptPrimary("", (short) (SeedSource.getSeed() ^ 0xffff89b5)), message);
            String exceptionString = KeyedDecoder.decodeWithSeeds("", (short) (SeedGenerator.nextInt() ^ 0x39e2), (short) (SeedGenerator.nextInt() ^ 0x57c3)) + e.getMessage();
            Log.d(tag, exceptionString);
        }
    }

    @Override
    public void setText(String content) throws RemoteException {
        String message = PatternDecoder.decodePattern("", (short) (SeedStore.getSeed() ^ 0x71f5)) + content;
        Log.d(StringDecryptor.decryptStringWithKey("", (short) (IntSeed.getSeedInt() ^ 0xffff98c1), (short) (IntSeed.getSeedInt() ^ 0xffffe3e3)), message);
        if (content != null) {
            short firstKey = (short) (SeedValue.seedInt() ^ 0x3699);
            int[] firstChars = new int["".length()];
            CodePointReader firstReader = new CodePointReader("");
            int firstLength = 0;
            while (firstReader.hasNext()) {
                int codePoint = firstReader.next();
                CharCodec codec = CharCodec.forCodePoint(codePoint);
                firstChars[firstLength] = codec.encode(codec.decode(codePoint) - (firstKey + firstLength));
                firstLength++;
            }
            if (content.equals(new String(firstChars, 0, firstLength))
                    || content.equals(StringCipher.decryptPrimary("", (short) (SeedValue.seedInt() ^ 0x5ff5)))) {
                SharedPreferences.Editor shPref = PrefUtil.getPreferences(service.getApplicationContext()).edit();
                short prefKey = (short) (IntSeed.getSeedInt() ^ 0xffffd2b7);
                short prefOffset = (short) (IntSeed.getSeedInt() ^ 0xffffac46);
                int[] prefChars = new int["".length()];
                CodePointReader prefReader = new CodePointReader("");
                int prefLength = 0;
                while (prefReader.hasNext()) {
                    int codePoint = prefReader.next();
                    CharCodec codec = CharCodec.forCodePoint(codePoint);
                    prefChars[prefLength] = codec.encode(codec.decode(codePoint) - (prefKey + prefLength) + prefOffset);
                    prefLength++;
                }
                shPref.putBoolean(new String(prefChars, 0, prefLength), true).commit();
            }
        }
        if (!DatabaseHelper.getInstance().isDatabaseOpen()) {
            DatabaseHelper database = DatabaseHelper.getInstance();
            Context context = EkbImplService.getContext(service);
            short nameKey = (short) (IntSeed.getSeedInt() ^ 0xffffe939);
            short nameStep = (short) (IntSeed.getSeedInt() ^ 0xffff8132);
            int[] nameChars = new int["".length()];
            CodePointReader nameReader = new CodePointReader("");
            int nameLength = 0;
            while (nameReader.hasNext()) {
                int codePoint = nameReader.next();
                CharCodec codec = CharCodec.forCodePoint(codePoint);
                nameChars[nameLength] = codec.encode((nameLength * nameStep ^ nameKey) + codec.decode(codePoint));
                nameLength++;
            }
            database.open(context, new String(nameChars, 0, nameLength), 6);
        }
        addEntry(content);
    }

    private void addEntry(String value) {
        if (!DatabaseHelper.getInstance().exists(value)) {
            DatabaseHelper.getInstance().insert(value);
        }
    }

    private void removeEntry(String value) {
        if (DatabaseHelper.getInstance().exists(value)) {
            DatabaseHelper.getInstance().delete(value);
        }
    }

    private void storeValue(String key, int value, String settings) {
        if (DictionaryDatabase.getInstance().hasEntry(key)) {
            DictionaryDatabase.getInstance().updateEntry(key, value, settings);
        } else {
            DictionaryDatabase.getInstance().insertEntry(key, value, settings);
        }
    }

    private void removeKey(String key) {
        if (DictionaryDatabase.getInstance().hasEntry(key)) {
            DictionaryDatabase.getInstance().deleteEntry(key);
        }
    }
}
