package app.keyboard;

public final class kr { // generated-skeleton
    public static int Qd() {
        return (int) 0;
    }
}
