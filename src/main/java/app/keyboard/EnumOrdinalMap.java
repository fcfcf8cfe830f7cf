/*
 * Maps each ContentKind ordinal to a 1-based index for switch dispatch. Every assignment catches
 * NoSuchFieldError, so a missing constant leaves its slot at 0.
 */
package app.keyboard;

public class EnumOrdinalMap {
    public static final int[] CONTENT_KIND_ORDINALS = new int[ContentKind.values().length];

    static {
        try {
            CONTENT_KIND_ORDINALS[ContentKind.PRIMARY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            CONTENT_KIND_ORDINALS[ContentKind.SECONDARY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            CONTENT_KIND_ORDINALS[ContentKind.TERTIARY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
