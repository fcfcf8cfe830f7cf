package app.keyboard;

public final class SecondarySeed { // generated-skeleton
    public static int get() {
        return (int) 0;
    }
}
