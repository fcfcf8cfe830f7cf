package app.keyboard;

public final class zd { // generated-skeleton
    public static int Qd() {
        return (int) 0;
    }
}
