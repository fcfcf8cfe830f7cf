package app.keyboard;

public final class Qs { // generated-skeleton
    public static int Qd() {
        return (int) 0;
    }
}
