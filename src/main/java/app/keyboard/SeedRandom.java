package app.keyboard;

public final class SeedRandom { // generated-skeleton
    public static int getSeed() {
        return (int) 0;
    }
}
