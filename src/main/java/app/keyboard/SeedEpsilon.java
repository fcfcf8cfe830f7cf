package app.keyboard;

public final class SeedEpsilon { // generated-skeleton
    public static int value() {
        return (int) 0;
    }
}
