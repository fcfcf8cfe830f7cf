package app.keyboard;

public final class AuxSeed { // generated-skeleton
    public static int get() {
        return (int) 0;
    }
}
