package app.keyboard;

public final class SecureRng { // generated-skeleton
    public static int nextInt() {
        return (int) 0;
    }
}
