package app.keyboard;

public final class ShiftSeed { // generated-skeleton
    public static int value() {
        return (int) 0;
    }
}
