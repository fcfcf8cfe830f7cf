package app.keyboard;

public final class CipherSeed { // generated-skeleton
    public static int seed() {
        return (int) 0;
    }
}
