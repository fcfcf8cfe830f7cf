package app.keyboard;

public final class AltKeySource { // generated-skeleton
    public static int getSeed() {
        return (int) 0;
    }
}
