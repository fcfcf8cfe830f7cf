package app.keyboard;

public final class Salts { // generated-skeleton
    public static int value() {
        return (int) 0;
    }
}
