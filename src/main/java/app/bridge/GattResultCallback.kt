/*
 * Turns the result of one GATT operation into a resolve or reject for requestId on the bridge. The
 * public constants choose the branch: the empty kinds resolve with an EmptyResponse, the value
 * kinds hex-encode a read, and the error kinds reject when given an Exception. The start and stop
 * kinds receive a characteristic node and change its notifications. They then report through a new
 * kErrorOnly or kStopErrorOnly instance of this class, which settles the same request.
 */
package app.bridge

import ble.gatt.GattCharacteristicQueue
import ble.gatt.GattDescriptorQueue
import ble.gatt.NotifyEnableTask
import io.enode.link.bridge.ble.model.response.EmptyResponse
import io.enode.link.bridge.ble.model.response.ValueResponse
import io.enode.link.util.ByteHexFormatter
import io.enode.link.util.EnodeLog

/**
 * Callback of a GATT operation for one bridge request. [kind] selects how the result
 * is turned into a response, or which notification change is made first.
 */
class GattResultCallback(
    val module: WebBluetoothBridge,
    val requestId: String,
    val kind: Int,
) : Function1<Any?, Unit> {

  override fun invoke(value: Any?) {
    when (kind) {
      // The three empty kinds resolve identically and ignore value.
      kNodeEmpty -> {
        module.resolvePromise(requestId, EmptyResponse().serialize())
      }

      kDescriptorEmpty -> {
        module.resolvePromise(requestId, EmptyResponse().serialize())
      }

      kServiceEmpty -> {
        module.resolvePromise(requestId, EmptyResponse().serialize())
      }

      kNodeValue -> {
        val readResult = value as GattCharacteristicQueue
        val characteristicValue = readResult.characteristic.value
        // Each byte is formatted by ByteHexFormatter and the pieces are joined with no separator;
        // an empty value resolves with an empty string.
        val hexString = characteristicValue.joinToString("", transform = ByteHexFormatter)
        module.resolvePromise(requestId, ValueResponse(hexString).serialize())
      }

      kDescriptorValue -> {
        val readResult = value as GattDescriptorQueue
        val descriptorValue = readResult.descriptor.value
        val hexString = descriptorValue.joinToString("", transform = ByteHexFormatter)
        module.resolvePromise(requestId, ValueResponse(hexString).serialize())
      }

      kErrorOnly -> {
        // A non-null value is the error of the operation.
        val error = value as Exception?
        if (error != null) {
          module.rejectPromise(requestId, error)
        } else {
          module.resolvePromise(requestId, EmptyResponse().serialize())
        }
      }

      kStartNotifications -> {
        val node = value as GattCharacteristicQueue
        val callback = GattResultCallback(module, requestId, kErrorOnly)
        val characteristic = node.characteristic
        val properties = characteristic.properties
        // 0x10 is PROPERTY_NOTIFY, 0x20 is PROPERTY_INDICATE.
        val notify = (properties and 0x10) != 0
        val indicate = (properties and 0x20) != 0
        if (!notify && !indicate) {
          val error = Exception("Characteristic does not support Indicate or Notify")
          EnodeLog.d(
              "[BluetoothRemoteGATTCharacteristic]  Notifications are not supported on characteristic " +
                  characteristic.uuid
          )
          callback.invoke(error)
        } else {
          // The enable step is posted to the node's handler rather than run here, and
          // NotifyEnableTask receives the kErrorOnly callback together with both flags.
          node.handler.post(NotifyEnableTask(node, callback, indicate, notify))
        }
      }

      kStopErrorOnly -> {
        val error = value as Exception?
        if (error != null) {
          module.rejectPromise(requestId, error)
        } else {
          module.resolvePromise(requestId, EmptyResponse().serialize())
        }
      }

      kStopNotifications -> {
        val node = value as GattCharacteristicQueue
        val callback = GattResultCallback(module, requestId, kStopErrorOnly)
        val characteristic = node.characteristic
        // Only the local setCharacteristicNotification call is made here; a false result rejects
        // and a true result resolves with an empty response.
        if (!node.gatt.setCharacteristicNotification(characteristic, false)) {
          val error = Exception("gatt.setCharacteristicNotification() failed")
          EnodeLog.d(
              "[BluetoothRemoteGATTCharacteristic]  Failed to disable notifications on characteristic " +
                  characteristic.uuid
          )
          callback.invoke(error)
        } else {
          callback.invoke(null)
        }
      }

      else -> {
        // Kinds above 8 fall here and behave like kErrorOnly and kStopErrorOnly.
        val error = value as Exception?
        if (error != null) {
          module.rejectPromise(requestId, error)
        } else {
          module.resolvePromise(requestId, EmptyResponse().serialize())
        }
      }
    }
  }

  companion object {
    const val kNodeEmpty = 0
    const val kDescriptorEmpty = 1
    const val kServiceEmpty = 2
    const val kNodeValue = 3
    const val kDescriptorValue = 4
    const val kErrorOnly = 5
    const val kStartNotifications = 6
    const val kStopErrorOnly = 7
    const val kStopNotifications = 8
  }
}
