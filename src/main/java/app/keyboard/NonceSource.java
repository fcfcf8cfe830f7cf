package app.keyboard;

public final class NonceSource { // generated-skeleton
    public static int value() {
        return (int) 0;
    }
}
