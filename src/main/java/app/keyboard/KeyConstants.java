package app.keyboard;

public final class KeyConstants { // generated-skeleton
    public static int getSeed() {
        return (int) 0;
    }
}
