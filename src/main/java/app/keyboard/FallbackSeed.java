package app.keyboard;

public final class FallbackSeed { // generated-skeleton
    public static int get() {
        return (int) 0;
    }
}
