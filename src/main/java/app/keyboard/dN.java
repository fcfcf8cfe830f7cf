package app.keyboard;

public final class dN { // generated-skeleton
    public static short[] Qd = {1, 2, 3, 5, 7, 11, 13, 17};
}
