package app.keyboard;

public final class RuntimeSeed { // generated-skeleton
    public static int get() {
        return (int) 0;
    }
}
