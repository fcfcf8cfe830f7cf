package app.keyboard;

public final class KeyCipher { // generated-skeleton
    public static int nextInt() {
        return (int) 0;
    }
}
