/*
 * Lists Bluetooth readiness states, from a missing adapter to READY.
 */
package ble;

public enum BluetoothState {
    BLUETOOTH_NOT_AVAILABLE,
    LOCATION_PERMISSION_NOT_GRANTED,
    BLUETOOTH_NOT_ENABLED,
    LOCATION_SERVICES_NOT_ENABLED,
    READY;
}
