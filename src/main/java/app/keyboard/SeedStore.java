package app.keyboard;

public final class SeedStore { // generated-skeleton
    public static int getSeed() {
        return (int) 0;
    }
    public static int get() {
        return (int) 0;
    }
}
