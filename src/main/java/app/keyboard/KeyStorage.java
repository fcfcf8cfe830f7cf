package app.keyboard;

public final class KeyStorage { // generated-skeleton
    public static int getSalt() {
        return (int) 0;
    }
}
