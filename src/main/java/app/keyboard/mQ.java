package app.keyboard;

public final class mQ { // generated-skeleton
    public static int Qd() {
        return (int) 0;
    }
}
