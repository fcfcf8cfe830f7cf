package app.keyboard;

public final class Seeds { // generated-skeleton
    public static int value() {
        return (int) 0;
    }
}
