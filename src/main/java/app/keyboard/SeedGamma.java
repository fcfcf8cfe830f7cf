package app.keyboard;

public final class SeedGamma { // generated-skeleton
    public static int value() {
        return (int) 0;
    }
}
