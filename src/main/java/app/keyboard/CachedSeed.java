package app.keyboard;

public final class CachedSeed { // generated-skeleton
    public static int getCachedSeed() {
        return (int) 0;
    }
}
