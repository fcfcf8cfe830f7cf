/*
 * Reflection lookups and calls that return null or a caller-supplied default instead of throwing.
 * Lookup helpers use the public-only getMethod, getField and getConstructor. The call helpers log
 * each failure under logTag, with a message rebuilt from a literal at the point of failure.
 */
package app.keyboard;

import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectionUtils {

    public static String logTag;

    static {
        // logTag is rebuilt once, when the class loads, by subtracting (seed ^ i) from the code
        // point at index i; for example, seed 6 at index 2 subtracts 4.
        logTag = "";
        short seed = (short) (SeedSupplier.getSeed() ^ 0x585f);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int i = 0;
        while (reader.hasNext()) {
            int ch = reader.next();
            CharCodec codec = CharCodec.of(ch);
            codes[i] = codec.encode(codec.decode(ch) - (seed ^ i));
            i++;
        }
        logTag = new String(codes, 0, i);
    }

    /**
     * Returns null for a null class, an empty name, a missing method or a security refusal.
     */
    public static Method getMethod(Class<?> cls, String name, Class<?>... parameterTypes) {
        try {
            if (cls != null && !TextUtils.isEmpty(name)) {
                return cls.getMethod(name, parameterTypes);
            }
            return null;
        } catch (SecurityException e) {
            return null;
        } catch (NoSuchMethodException e2) {
            return null;
        }
    }

    public static Field getField(Class<?> cls, String name) {
        try {
            if (cls != null && !TextUtils.isEmpty(name)) {
                return cls.getField(name);
            }
            return null;
        } catch (SecurityException e) {
            return null;
        } catch (NoSuchFieldException e2) {
            return null;
        }
    }

    /**
     * A null argument array returns null here; callers pass an empty array for a no-argument
     * constructor.
     */
    public static Constructor<?> getConstructor(Class<?> cls, Class<?>... args) {
        try {
            if (cls != null && args != null) {
                return cls.getConstructor(args);
            }
            return null;
        } catch (SecurityException e) {
            return null;
        } catch (NoSuchMethodException e2) {
            return null;
        }
    }

    /**
     * Returns null for a null constructor or any of the four caught failures. An exception thrown
     * inside the constructor arrives wrapped as InvocationTargetException.
     */
    public static Object newInstance(Constructor<?> constructor, Object... objArr) {
        if (constructor == null) {
            return null;
        }
        try {
            return constructor.newInstance(objArr);
        } catch (InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            String tag = logTag;
            short seed = (short) (SeedGenerator.getCachedSeed() ^ 0xffff9476);
            short key = (short) (SeedGenerator.getCachedSeed() ^ 0xffffc44c);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int i = 0;
            while (reader.hasNext()) {
                int ch = reader.next();
                CharCodec codec = CharCodec.of(ch);
                codes[i] = codec.encode(codec.decode(ch) - (seed + i) - key);
                i++;
            }
            Logger3.logWithTag(tag, new String(codes, 0, i), e);
            return null;
        }
    }

    /**
     * Returns defaultValue only when method is null or invocation fails. A successful void or
     * null-returning method yields null, not the default.
     */
    public static Object invokeMethod(Object target, Object defaultValue, Method method, Object... objArr) {
        if (method == null) {
            return defaultValue;
        }
        try {
            return method.invoke(target, objArr);
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            String tag = logTag;
            short seed = (short) (SeedProvider.getSeed() ^ 0x45b0);
            short key = (short) (SeedProvider.getSeed() ^ 0x645a);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int i = 0;
            while (reader.hasNext()) {
                int ch = reader.next();
                CharCodec codec = CharCodec.of(ch);
                // Each code point drops (i * key ^ seed); for example, key 2, seed 1 at index 3
                // drops 6 ^ 1 = 7.
                codes[i] = codec.encode(codec.decode(ch) - (i * key ^ seed));
                i++;
            }
            Log.d(tag, new String(codes, 0, i), e);
            return defaultValue;
        }
    }

    /**
     * For a static field the target is ignored. A null field or a failed read returns
     * defaultValue.
     */
    public static Object getFieldValue(Object target, Object defaultValue, Field field) {
        if (field == null) {
            return defaultValue;
        }
        try {
            return field.get(target);
        } catch (IllegalAccessException | IllegalArgumentException e) {
            String tag = logTag;
            short seed = (short) (SeedSupplier.getSeed() ^ 0x62f7);
            short key = (short) (SeedSupplier.getSeed() ^ 0x6b87);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int i = 0;
            while (reader.hasNext()) {
                int ch = reader.next();
                CharCodec codec = CharCodec.of(ch);
                short[] shifts = ShiftTable.SHIFTS;
                short shift = shifts[i % shifts.length];
                // Adds shift ^ (2 * seed + i * key), where shift cycles through ShiftTable.SHIFTS
                // by index modulo the table length.
                codes[i] = codec.encode((shift ^ (seed + seed + i * key)) + codec.decode(ch));
                i++;
            }
            Logger3.logWithTag(tag, new String(codes, 0, i), e);
            return defaultValue;
        }
    }
}
