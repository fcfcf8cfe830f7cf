package app.keyboard;

public final class Masks { // generated-skeleton
    public static int value() {
        return (int) 0;
    }
}
