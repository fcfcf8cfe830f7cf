package app.keyboard;

public final class BravoSeed { // generated-skeleton
    public static int get() {
        return (int) 0;
    }
}
