package app.keyboard;

public final class SeedZeta { // generated-skeleton
    public static int value() {
        return (int) 0;
    }
}
