package app.keyboard;

public final class SeedBeta { // generated-skeleton
    public static int value() {
        return (int) 0;
    }
}
