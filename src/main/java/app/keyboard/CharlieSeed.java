package app.keyboard;

public final class CharlieSeed { // generated-skeleton
    public static int get() {
        return (int) 0;
    }
}
