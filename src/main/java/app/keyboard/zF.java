package app.keyboard;

public final class zF { // generated-skeleton
    public static int Qd() {
        return (int) 0;
    }
}
