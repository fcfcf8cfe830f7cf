package app.keyboard;

public final class HotelSeed { // generated-skeleton
    public static int get() {
        return (int) 0;
    }
}
