/*
 * Wraps the creation and inspection of InputMethodSubtype behind members resolved once in the
 * static initializer: an eight-argument constructor and a no-argument method, both looked up
 * through ReflectionUtils. createSubtype uses the reflected constructor when it was found and the
 * platform is at least JELLY_BEAN_MR1, and otherwise falls back to the public seven-argument
 * constructor, which takes no id. hasExtraValueKey calls the reflected method first and only then
 * tests the subtype for an extra value key built at call time.
 */
package app.keyboard;

import android.os.Build;
import android.util.Log;
import android.view.inputmethod.InputMethodSubtype;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Creates and inspects {@link InputMethodSubtype} instances through reflection where available.
 */
public final class ImeSubtypeCompat {

    /**
     * Assigned in the static block before the warning that uses it is logged.
     */
    public static String TAG;
    /**
     * Holds null when the lookup fails; createSubtype then takes its public-constructor branch.
     */
    public static final Constructor<?> SUBTYPE_CONSTRUCTOR;
    public static final Method SUBTYPE_FLAG_METHOD;

    static {
        TAG = "";
        // The two shorts mix the primary seed with constants; below, each output code point is the
        // mapper's fromOffset of tagKey plus the character index plus the mapped offset minus
        // tagShift.
        short tagKey = (short) (PrimarySeed.get() ^ 0x72b8);
        short tagShift = (short) (PrimarySeed.get() ^ 0x5510);
        int[] tagChars = new int["".length()];
        CodePointReader tagReader = new CodePointReader("");
        int tagLength = 0;
        while (tagReader.hasMore()) {
            int codePoint = tagReader.nextCodePoint();
            CodePointMapper mapper = CodePointMapper.forCodePoint(codePoint);
            int offset = mapper.toOffset(codePoint);
            tagChars[tagLength] = mapper.fromOffset(tagKey + tagLength + offset - tagShift);
            tagLength++;
        }
        // Only the first tagLength entries were written, so the String takes just that prefix of
        // the array.
        TAG = new String(tagChars, 0, tagLength);
        // The parameter types are two ints, three Strings, two booleans and an int, matching
        // createSubtype's argument order with id last.
        SUBTYPE_CONSTRUCTOR = ReflectionUtils.getConstructor(InputMethodSubtype.class, new Class[] {int.class,
                int.class, String.class, String.class, String.class, boolean.class, boolean.class,
                int.class});
        // Warns only when the platform is new enough for the eight-argument path but the
        // constructor was not found, since createSubtype will then build subtypes without the id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && SUBTYPE_CONSTRUCTOR == null) {
            short messageKey = (short) (PrimarySeed.get() ^ 0x239b);
            short messageShift = (short) (PrimarySeed.get() ^ 0x3421);
            int[] messageChars = new int["".length()];
            CodePointReader messageReader = new CodePointReader("");
            int messageLength = 0;
            while (messageReader.hasMore()) {
                int codePoint = messageReader.nextCodePoint();
                CodePointMapper mapper = CodePointMapper.forCodePoint(codePoint);
                int offset = mapper.toOffset(codePoint);
                // Same per-character scheme as the tag, except that messageShift is added here
                // instead of subtracted.
                messageChars[messageLength] = mapper.fromOffset(messageKey + messageLength + offset + messageShift);
                messageLength++;
            }
            Log.w(TAG, new String(messageChars, 0, messageLength));
        }
        // The method name comes from StringCipher with a seed-derived key; the lookup is for a
        // method with no parameters, later invoked by isFlagSet.
        SUBTYPE_FLAG_METHOD = ReflectionUtils.getMethod(
                InputMethodSubtype.class,
                StringCipher.decryptWithKey("", (short) (SecondarySeed.get() ^ 0x1345)),
                new Class[0]);
    }

    /**
     * Both conditions must hold for the id to be used; for example, on an older SDK the public
     * constructor is chosen even if the reflected one was found, and id is dropped.
     */
    public static InputMethodSubtype createSubtype(int nameResId, int iconResId, String locale,
            String mode, String extraValue, boolean isAuxiliary,
            boolean overridesImplicitlyEnabledSubtype, int id) {
        if (SUBTYPE_CONSTRUCTOR != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return (InputMethodSubtype) ReflectionUtils.newInstance(SUBTYPE_CONSTRUCTOR,
                    nameResId, iconResId, locale, mode, extraValue, isAuxiliary,
                    overridesImplicitlyEnabledSubtype, id);
        }
        return new InputMethodSubtype(nameResId, iconResId, locale, mode, extraValue, isAuxiliary,
                overridesImplicitlyEnabledSubtype);
    }

    /**
     * Delegates to hasExtraValueKey with the subtype held by the SubtypeInfo.
     */
    public static boolean hasExtraValueKeyOf(final SubtypeInfo subtypeInfo) {
        return hasExtraValueKey(subtypeInfo.getSubtype());
    }

    /**
     * Returns true whenever the flag is set; otherwise the result is whether the subtype contains
     * the key string assembled below.
     */
    public static boolean hasExtraValueKey(final InputMethodSubtype subtype) {
        // The extra value key is only checked when the reflected flag is not set.
        if (!isFlagSet(subtype)) {
            short key = (short) (EntropySource.getSeedInt() ^ 0xffffe594);
            short step = (short) (EntropySource.getSeedInt() ^ 0xffffd9ff);
            int[] keyChars = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int length = 0;
            while (reader.hasMore()) {
                int codePoint = reader.nextCodePoint();
                CodePointMapper mapper = CodePointMapper.forCodePoint(codePoint);
                int offset = mapper.toOffset(codePoint);
                short[] masks = MaskTable.VALUES;
                // The mask cycles through MaskTable.VALUES by index modulo its length, so with a
                // four-entry table the fifth character (index 4) reuses entry 0.
                short mask = masks[length % masks.length];
                // Each code point is mask XOR (twice the key plus index times step), then shifted
                // by the mapped offset.
                keyChars[length] = mapper.fromOffset((mask ^ (key + key + length * step)) + offset);
                length++;
            }
            if (!subtype.containsExtraValueKey(new String(keyChars, 0, length))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Invokes the reflected method on the subtype through ReflectionUtils, passing false alongside
     * it, and unboxes the returned object to boolean.
     */
    public static boolean isFlagSet(final InputMethodSubtype subtype) {
        return (boolean)ReflectionUtils.invokeMethod(subtype, false,
                SUBTYPE_FLAG_METHOD);
    }
}
