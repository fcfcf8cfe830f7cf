package app.keyboard;

public final class KeyboardUtil {
    public static String decodeXor(String a0, short a1) {
        return a0;
    }
    public static String decodeRotated(String a0, short a1) {
        return a0;
    }
}
