/*
 * Abstract lookup returning a device object for a MAC address string.
 */
package ble;

public abstract class DeviceProvider {
    public abstract SurfaceStoppedEvent getDevice(String macAddress);
}
