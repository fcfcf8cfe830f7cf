package app.keyboard;

public final class MessageKeySource { // generated-skeleton
    public static int seedInt() {
        return (int) 0;
    }
}
