package app.keyboard;

public final class FoxtrotSeed { // generated-skeleton
    public static int get() {
        return (int) 0;
    }
}
