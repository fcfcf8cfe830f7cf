package app.keyboard;

public final class CipherKey { // generated-skeleton
    public static int getSeed() {
        return (int) 0;
    }
}
