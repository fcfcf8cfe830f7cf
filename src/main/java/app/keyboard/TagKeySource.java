package app.keyboard;

public final class TagKeySource { // generated-skeleton
    public static int seedInt() {
        return (int) 0;
    }
}
