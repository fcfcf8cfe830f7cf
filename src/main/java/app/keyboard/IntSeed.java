package app.keyboard;

public final class IntSeed { // generated-skeleton
    public static int getSeedInt() {
        return (int) 0;
    }
}
