/*
 * Four connection phases, each carrying a label equal to its name.
 */
package ble;

public enum ConnectionState {

    CONNECTING("CONNECTING"),
    CONNECTED("CONNECTED"),
    DISCONNECTED("DISCONNECTED"),
    DISCONNECTING("DISCONNECTING");


    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        // Produces the label inside a fixed prefix and braces, not the plain constant name.
        return builder.append("RxBleConnectionState{").append(this.label).append('}').toString();
    }

    public final String label;

    private ConnectionState(String value) {
        this.label = value;
    }
}
