package app.keyboard;

public final class LabelDecoder {
    public static String decode(String a0, short a1) {
        return a0;
    }
    public static String decodeVariant(String a0, short a1) {
        return a0;
    }
    public static String decode(String a0, short a1, short a2) {
        return a0;
    }
    public static String decodeSingle(String a0, short a1) {
        return a0;
    }
}
