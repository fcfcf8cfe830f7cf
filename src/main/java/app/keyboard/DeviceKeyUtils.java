package app.keyboard;

public final class DeviceKeyUtils { // generated-skeleton
    public static int getDeviceSeed() {
        return (int) 0;
    }
}
