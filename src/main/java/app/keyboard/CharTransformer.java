package app.keyboard;

public final class CharTransformer { // generated-skeleton
    public static CharTransformer forCodePoint(int a0) {
        return new CharTransformer();
    }
    public int toIndex(int a0) {
        return (int) a0;
    }
    public int fromIndex(int a0) {
        return (int) a0;
    }
}
