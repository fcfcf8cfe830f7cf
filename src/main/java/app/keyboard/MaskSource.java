package app.keyboard;

public final class MaskSource { // generated-skeleton
    public static int value() {
        return (int) 0;
    }
}
