package app.keyboard;

public final class SeedHolder { // generated-skeleton
    public static int getSeed() {
        return (int) 0;
    }
}
