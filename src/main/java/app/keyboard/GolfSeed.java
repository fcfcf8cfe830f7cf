package app.keyboard;

public final class GolfSeed { // generated-skeleton
    public static int get() {
        return (int) 0;
    }
}
