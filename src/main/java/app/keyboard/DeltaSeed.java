package app.keyboard;

public final class DeltaSeed { // generated-skeleton
    public static int get() {
        return (int) 0;
    }
}
