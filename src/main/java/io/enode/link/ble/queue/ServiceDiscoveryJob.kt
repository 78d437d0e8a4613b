package io.enode.link.ble.queue

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattService
import androidx.annotation.Keep
import java.util.UUID

// Holds a request to discover a service, identified by its UUID, and the callback to invoke.
@Keep
data class ServiceDiscoveryJob (
    val serviceUUID : UUID,
    val callback: (gatt: BluetoothGatt?, services: List<BluetoothGattService>?) -> Unit
)
