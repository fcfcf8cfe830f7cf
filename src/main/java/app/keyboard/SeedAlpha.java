package app.keyboard;

public final class SeedAlpha { // generated-skeleton
    public static int value() {
        return (int) 0;
    }
}
