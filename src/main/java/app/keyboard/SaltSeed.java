package app.keyboard;

public final class SaltSeed { // generated-skeleton
    public static int value() {
        return (int) 0;
    }
}
