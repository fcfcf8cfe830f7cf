package app.keyboard;

public final class SeedOffset { // generated-skeleton
    public static int getSeed() {
        return (int) 0;
    }
}
