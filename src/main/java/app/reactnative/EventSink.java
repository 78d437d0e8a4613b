package app.reactnative;

/** Where BluetoothUuids' events go. */
public interface EventSink {
}
