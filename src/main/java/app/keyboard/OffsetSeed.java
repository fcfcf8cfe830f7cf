package app.keyboard;

public final class OffsetSeed { // generated-skeleton
    public static int value() {
        return (int) 0;
    }
    public static int getSeed() {
        return (int) 0;
    }
    public static int get() {
        return (int) 0;
    }
}
