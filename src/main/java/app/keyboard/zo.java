package app.keyboard;

public final class zo { // generated-skeleton
    public static int Qd() {
        return (int) 0;
    }
}
