package app.keyboard;

public final class StringSeed { // generated-skeleton
    public static int get() {
        return (int) 0;
    }
}
