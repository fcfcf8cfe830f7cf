package app.keyboard;

public final class SeedReader { // generated-skeleton
    public static int readSeed() {
        return (int) 0;
    }
}
