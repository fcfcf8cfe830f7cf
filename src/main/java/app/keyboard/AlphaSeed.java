package app.keyboard;

public final class AlphaSeed { // generated-skeleton
    public static int get() {
        return (int) 0;
    }
}
