package app.keyboard;

public final class EchoSeed { // generated-skeleton
    public static int get() {
        return (int) 0;
    }
}
