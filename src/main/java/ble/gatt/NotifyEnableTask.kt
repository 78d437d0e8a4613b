package ble.gatt

import android.bluetooth.BluetoothGattDescriptor

import io.enode.link.util.LinkLog

/**
 * Turns on local notification routing, then writes the client config descriptor for indicate
 * and/or notify.
 */
class NotifyEnableTask(
    val gattQueue: GattCharacteristicQueue,
    val callback: (Exception?) -> Unit,
    val indicate: Boolean,
    val notify: Boolean
) : Runnable{

    /**
     * If local enabling fails, no descriptor write is tried and the callback gets that error once.
     */
    override fun run() {
// Enable native notifications
        if (!gattQueue.gatt.setCharacteristicNotification(gattQueue.characteristic, true)) {
            val ex = Exception("gatt.setCharacteristicNotification() failed")
            LinkLog.instance.enqueueError(
                "[BluetoothRemoteGATTCharacteristic]  Failed to enable notifications on characteristic ${gattQueue.characteristic.uuid}",
                ex
            )
            callback(ex)
            return
        }
        // Enable indications if available on the characteristic
        if (indicate) {
            // Retrieve client config descriptor from cache to synchronize
            synchronized(gattQueue) {
                // The descriptor map is built lazily on first lookup, so the lookup runs under the
                // queue lock.
                val clientConfigurationDescriptor: GattDescriptorQueue =
                    gattQueue.getDescriptorMap()[GattCharacteristicQueue.CLIENT_CONFIG_UUID] ?: let {
                        val ex = Exception("Descriptor not found")
                        LinkLog.logError(
                            "[BluetoothRemoteGATTCharacteristic]  Characteristic ${gattQueue.characteristic.uuid} indicated that it supports indicate but descriptor not found"
                        )
                        callback(ex)
                        // This returns from run(), not just the lambda, so a missing descriptor
                        // also skips the notify branch.
                        return
                    }
                // Enable native indications on the characteristic by writing to the descriptor for the value
                clientConfigurationDescriptor.enqueueWrite(
                    BluetoothGattDescriptor.ENABLE_INDICATION_VALUE,
                    DescriptorWriteCallback(callback, 0)
                )
            }
        }
        // Enable notifications if available on the characteristic
        if (notify) {
            // Retrieve client config descriptor from cache to synchronize
            synchronized(gattQueue) {
                // With both flags set, both values are queued for the same descriptor in order,
                // and the callback runs once per write.
                val clientConfigurationDescriptor: GattDescriptorQueue =
                    gattQueue.getDescriptorMap()[GattCharacteristicQueue.CLIENT_CONFIG_UUID] ?: let {
                        val ex = Exception("Descriptor not found")
                        LinkLog.logError(
                            "[BluetoothRemoteGATTCharacteristic]  Characteristic ${gattQueue.characteristic.uuid} indicated that it supports notify but descriptor not found"
                        )
                        callback(ex)
                        return
                    }
                // Enable native notifications on the characteristic by writing to the descriptor for the value
                clientConfigurationDescriptor.enqueueWrite(
                    BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE,
                    DescriptorWriteCallback(callback, 1)
                )
            }
        }
    }
}
