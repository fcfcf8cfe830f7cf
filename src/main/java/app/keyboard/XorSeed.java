package app.keyboard;

public final class XorSeed { // generated-skeleton
    public static int value() {
        return (int) 0;
    }
}
