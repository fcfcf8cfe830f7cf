package app.keyboard;

public final class CharMapper { // generated-skeleton
    public static CharMapper forCodePoint(int a0) {
        return new CharMapper();
    }
    public int toIndex(int a0) {
        return (int) a0;
    }
    public int fromIndex(int a0) {
        return (int) a0;
    }
    public static CharMapper of(int a0) {
        return new CharMapper();
    }
    public int toCode(int a0) {
        return (int) a0;
    }
    public int fromCode(int a0) {
        return (int) a0;
    }
    public int toValue(int a0) {
        return (int) a0;
    }
    public int fromValue(int a0) {
        return (int) a0;
    }
}
