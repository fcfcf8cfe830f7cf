package app.keyboard;

public final class BaseSeed { // generated-skeleton
    public static int value() {
        return (int) 0;
    }
}
