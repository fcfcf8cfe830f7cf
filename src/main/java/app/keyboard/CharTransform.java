package app.keyboard;

public final class CharTransform { // generated-skeleton
    public static CharTransform forCodePoint(int a0) {
        return new CharTransform();
    }
    public int toValue(int a0) {
        return (int) a0;
    }
    public int toCode(int a0) {
        return (int) a0;
    }
    public int fromCode(int a0) {
        return (int) a0;
    }
    public int fromValue(int a0) {
        return (int) a0;
    }
}
