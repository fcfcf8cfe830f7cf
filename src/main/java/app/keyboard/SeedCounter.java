package app.keyboard;

public final class SeedCounter { // generated-skeleton
    public static int getSeed() {
        return (int) 0;
    }
}
