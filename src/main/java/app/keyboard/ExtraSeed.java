package app.keyboard;

public final class ExtraSeed { // generated-skeleton
    public static int get() {
        return (int) 0;
    }
}
