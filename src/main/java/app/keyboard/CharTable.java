package app.keyboard;

public final class CharTable { // generated-skeleton
    public static CharTable of(int a0) {
        return new CharTable();
    }
    public int toCode(int a0) {
        return (int) a0;
    }
    public int fromCode(int a0) {
        return (int) a0;
    }
}
