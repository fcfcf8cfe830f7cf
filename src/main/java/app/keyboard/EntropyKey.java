package app.keyboard;

public final class EntropyKey { // generated-skeleton
    public static int getIdentityHash() {
        return (int) 0;
    }
}
