package app.keyboard;

public final class Fb { // generated-skeleton
    public static int Qd() {
        return (int) 0;
    }
}
