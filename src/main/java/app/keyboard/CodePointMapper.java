package app.keyboard;

public final class CodePointMapper { // generated-skeleton
    public static CodePointMapper of(int a0) {
        return new CodePointMapper();
    }
    public int toOffset(int a0) {
        return (int) a0;
    }
    public int fromOffset(int a0) {
        return (int) a0;
    }
    public static CodePointMapper forCodePoint(int a0) {
        return new CodePointMapper();
    }
}
