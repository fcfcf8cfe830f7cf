package app.keyboard;

public final class SeedDelta { // generated-skeleton
    public static int value() {
        return (int) 0;
    }
}
