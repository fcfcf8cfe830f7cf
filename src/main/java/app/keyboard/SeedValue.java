package app.keyboard;

public final class SeedValue { // generated-skeleton
    public static int seedInt() {
        return (int) 0;
    }
}
