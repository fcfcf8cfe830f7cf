package app.keyboard;

public final class SeedEta { // generated-skeleton
    public static int value() {
        return (int) 0;
    }
}
