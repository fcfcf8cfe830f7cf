/*
 * getDeviceSeed always returns 0; nothing about the device is read.
 */
package app.keyboard;

public final class DeviceKeyUtils {
    public static int getDeviceSeed() {
        return (int) 0;
    }
}
