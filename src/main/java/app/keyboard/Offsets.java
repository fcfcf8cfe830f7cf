package app.keyboard;

public final class Offsets { // generated-skeleton
    public static int value() {
        return (int) 0;
    }
}
