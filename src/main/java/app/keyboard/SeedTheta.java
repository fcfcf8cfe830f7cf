package app.keyboard;

public final class SeedTheta { // generated-skeleton
    public static int value() {
        return (int) 0;
    }
}
