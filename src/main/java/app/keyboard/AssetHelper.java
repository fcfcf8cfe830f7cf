package app.keyboard;

public final class AssetHelper { // generated-skeleton
    public static int randomSeed() {
        return (int) 0;
    }
}
