package app.keyboard;

public final class ShiftSource { // generated-skeleton
    public static int value() {
        return (int) 0;
    }
}
