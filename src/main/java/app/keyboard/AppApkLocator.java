package app.keyboard;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppApkLocator {
    /** Collects the base APK path and, where supported, the split APK paths of this app. */
    public static List getApkPaths() throws Throwable {
        Class<?> sourceClass = Class.forName(ReflectionHelper.format("",
                (short) (Entropy.getIdentityHash() ^ (0x31d673d7 ^ 0x182ec45c ^ 0x29f8c095)),
                (short) (Entropy.getIdentityHash() ^ (0x5644c66a ^ 0x7fa7e9b5 ^ 0x29e30bce))));
        short key = (short) (SeedRandom.getSeed() ^ (0x3dd9d1ce ^ 0xc2266a41));
        int[] buffer = new int["".length()];
        CharCursor cursor = new CharCursor("");
        int index = 0;
        while (cursor.hasNext()) {
            int code = cursor.nextChar();
            ByteDecoder decoder = ByteDecoder.forCode(code);
            int encoded = decoder.offset(code);
            buffer[index] = decoder.transform(key + index + encoded);
            index++;
        }
        Method contextGetter = sourceClass.getDeclaredMethod(new String(buffer, 0, index), new Class[0]);
        Object obj;
        try {
            contextGetter.setAccessible(true);
            obj = contextGetter.invoke(null, new Object[0]);
        } catch (InvocationTargetException targetEx) {
            throw targetEx.getCause();
        }
        String packageName = ((Context) obj).getPackageName();
        Class<?> otherSourceClass = Class.forName(Util.optimize("", (short) (Entropy.getIdentityHash() ^ (0x777dba14 ^ 0x2f8e5178 ^ 0x58f3bf56))));
        Method otherContextGetter = otherSourceClass.getDeclaredMethod(Util.parseData("", (short) (MersenneTwister.nextInt() ^ (0x34dcc7fe ^ 0x34dcc95b))), new Class[0]);
        try {
            otherContextGetter.setAccessible(true);
            obj = otherContextGetter.invoke(null, new Object[0]);
        } catch (InvocationTargetException targetEx) {
            throw targetEx.getCause();
        }
        PackageManager packageManager = ((Context) obj).getPackageManager();
        List<String> paths = new ArrayList<String>();
        try {
            ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, 0);
            paths.add(appInfo.publicSourceDir);
            if (Build.VERSION.SDK_INT >= (0x1656a565 ^ 0x8fdd460 ^ 0x1eab7110)) paths.addAll(Arrays.asList(appInfo.splitPublicSourceDirs));
            return paths;
        } catch (Throwable ignored) { }
        return paths;
    }
    public static void initReflectively() throws Throwable {
        int seed = SeedRandom.getSeed() ^ (0x117114a ^ 0xcb55a95a);
        short key = (short) (RandomSource.seedInt() ^ seed);
        int[] buffer = new int["".length()];
        CharCursor cursor = new CharCursor("");
        int index = 0;
        while (cursor.hasNext()) {
            int code = cursor.nextChar();
            ByteDecoder decoder = ByteDecoder.forCode(code);
            int encoded = decoder.offset(code);
            buffer[index] = decoder.transform(encoded - (key + key + key + index));
            index++;
        }
        String first = new String(buffer, 0, index);
        short secondKey = (short) (Entropy.getIdentityHash() ^ (0x293fe016 ^ 0x7fdb95df ^ 0x56e466eb));
        int[] secondBuffer = new int["".length()];
        CharCursor secondCursor = new CharCursor("");
        int secondIndex = 0;
        while (secondCursor.hasNext()) {
            int code = secondCursor.nextChar();
            ByteDecoder decoder = ByteDecoder.forCode(code);
            int encoded = decoder.offset(code);
            short[] table = ShortTable.table;
            secondBuffer[secondIndex] = decoder.transform(encoded - (table[secondIndex % table.length] ^ (secondKey + secondIndex)));
            secondIndex++;
        }
        Util.dispatch(first, new String(secondBuffer, 0, secondIndex));
    }
    public static Context getAppContext() {
        if (AppContextHolder.appContext == null) ZipUtils.prepare();
        return AppContextHolder.appContext;
    }
    public static void sneakyThrow(Throwable t) {
        try {
            throw t;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        throw (T) t;
    }
    public static void xorBytes(byte[] target, int targetOffset, byte[] source, int sourceOffset, int length) {
        for (int i = 0; i < length; i++) target[targetOffset + i] ^= source[sourceOffset + i];
    }
    public static String internString(String text) {
        return text == null ? text : text.intern();
    }
    public static String decryptPrimary(String text, short key) {
        int[] buffer = new int[text.length()];
        CharCursor cursor = new CharCursor(text);
        int index = 0;
        while (cursor.hasNext()) {
            int code = cursor.nextChar();
            ByteDecoder decoder = ByteDecoder.forCode(code);
            int encoded = decoder.offset(code);
            short[] table = ShortTable.table;
            short tShift = table[index % table.length];
            buffer[index] = decoder.transform((tShift ^ (key + key + index)) + encoded);
            index++;
        }
        return new String(buffer, 0, index);
    }
    public static String decryptPrimary(String text, short key, short step) {
        return text;
    }
    public static String decryptShifted(String text, short key) {
        int[] buffer = new int[text.length()];
        CharCursor cursor = new CharCursor(text);
        int index = 0;
        while (cursor.hasNext()) {
            int code = cursor.nextChar();
            ByteDecoder decoder = ByteDecoder.forCode(code);
            int encoded = decoder.offset(code);
            buffer[index] = decoder.transform(key + index + encoded);
            index++;
        }
        return new String(buffer, 0, index);
    }
    public static String decryptOffset(String text, short key) {
        int[] buffer = new int[text.length()];
        CharCursor cursor = new CharCursor(text);
        int index = 0;
        while (cursor.hasNext()) {
            int code = cursor.nextChar();
            ByteDecoder decoder = ByteDecoder.forCode(code);
            int encoded = decoder.offset(code);
            buffer[index] = decoder.transform(encoded - (key ^ index));
            index++;
        }
        return new String(buffer, 0, index);
    }
    public static String decode(String text, short key) {
        return text;
    }
    public static String decodeName(String text, short key) {
        return text;
    }
    public static String decodePrimary(String text, short key) {
        return text;
    }
    public static String decodeText(String text, short key) {
        return text;
    }
    public static String decrypt(String text, short key) {
        return text;
    }
    public static String decryptAlternate(String text, short key) {
        return text;
    }
    public static String decryptMasked(String text, short key) {
        return text;
    }
    public static String decryptPlain(String text, short key) {
        return text;
    }
    public static String decryptPrimary0(String text, short key) {
        return text;
    }
    public static String decryptSecondary(String text, short key) {
        return text;
    }
}
