package app.keyboard;

public final class OffsetSource { // generated-skeleton
    public static int value() {
        return (int) 0;
    }
}
