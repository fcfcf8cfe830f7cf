package app.keyboard;

public final class SeedMask { // generated-skeleton
    public static int getSeed() {
        return (int) 0;
    }
}
