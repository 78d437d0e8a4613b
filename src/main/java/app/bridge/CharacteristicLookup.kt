/*
 * Resolves a request's characteristic or descriptor UUID against a GATT node handed in by the
 * caller, acting as a one-argument callback. The primary constructor is private, and each public
 * constructor fixes kind, so kCharacteristic always comes with a CharacteristicRequest and
 * kDescriptor with a DescriptorRequest. invoke expects a GattService in the first case and a
 * GattCharacteristicQueue in the second. It either forwards the found node to callback or rejects
 * the promise for requestId, and never does both.
 */
package app.bridge

import app.requests.CharacteristicRequest
import app.requests.DescriptorRequest
import ble.gatt.GattCharacteristicQueue
import ble.gatt.GattNode
import ble.gatt.GattService
import java.util.UUID

/**
 * Looks up a characteristic of a service, or a descriptor of a characteristic, by the
 * UUID in the request; passes it to [callback] or rejects the request when it is missing.
 */
class CharacteristicLookup private constructor(
    val kind: Int,
    val request: CharacteristicRequest,
    val module: WebBluetoothBridge,
    val callback: Function1<Any?, Any?>,
    val requestId: String,
) : Function1<Any?, Unit> {

  constructor(
      request: CharacteristicRequest,
      module: WebBluetoothBridge,
      callback: Function1<Any?, Any?>,
      requestId: String,
  ) : this(kCharacteristic, request, module, callback, requestId)

  constructor(
      request: DescriptorRequest,
      module: WebBluetoothBridge,
      callback: Function1<Any?, Any?>,
      requestId: String,
  ) : this(kDescriptor, request, module, callback, requestId)

  override fun invoke(value: Any?) {
    when (kind) {
      kCharacteristic -> {
        val gattService = value as GattService
        // A malformed UUID string makes UUID.fromString throw IllegalArgumentException. That
        // exception rejects the promise.
        val uuid = try {
          UUID.fromString(request.characteristicUUID)
        } catch (e: IllegalArgumentException) {
          module.rejectPromise(requestId, Exception("Invalid Characteristic UUID"))
          return
        }
        val characteristic =
            synchronized(gattService) { gattService.characteristicMap[uuid] }
        // An absent entry gets the same message as a malformed UUID, so the caller cannot tell the
        // two apart.
        if (characteristic == null) {
          module.rejectPromise(requestId, Exception("Invalid Characteristic UUID"))
        } else {
          callback.invoke(characteristic)
        }
      }
      kDescriptor -> {
        val characteristic = value as GattNode
        val descriptorUUID = try {
          // This cast holds because kind is kDescriptor only when the DescriptorRequest
          // constructor built this object.
          UUID.fromString((request as DescriptorRequest).descriptorUUID)
        } catch (e: IllegalArgumentException) {
          module.rejectPromise(requestId, Exception("Invalid Descriptor UUID"))
          return
        }
        val descNode = (characteristic as GattCharacteristicQueue).descriptorMap[descriptorUUID]
        if (descNode == null) {
          module.rejectPromise(requestId, Exception("Invalid Descriptor UUID"))
        } else {
          callback.invoke(descNode)
        }
      }
    }
  }

  companion object {
    private const val kCharacteristic = 0
    private const val kDescriptor = 1
  }
}
