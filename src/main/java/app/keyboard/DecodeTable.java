package app.keyboard;

public final class DecodeTable { // generated-skeleton
    public static short[] KEY = {1, 2, 3, 5, 7, 11, 13, 17};
}
