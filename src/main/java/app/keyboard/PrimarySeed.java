package app.keyboard;

public final class PrimarySeed { // generated-skeleton
    public static int get() {
        return (int) 0;
    }
}
