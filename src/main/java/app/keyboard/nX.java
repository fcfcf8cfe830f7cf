package app.keyboard;

public final class nX { // generated-skeleton
    public static int Qd() {
        return (int) 0;
    }
}
