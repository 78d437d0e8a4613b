/*
 * Exposes Web Bluetooth style operations to JavaScript running in a WebView. Each exposed method
 * receives a return channel and a JSON body, decodes the body, acts on the Bluetooth service, and
 * answers by resolving or rejecting the promise tied to that channel. Attribute operations go
 * through requestGatt, which wraps the final callback in a CharacteristicLookup and passes it to
 * discoverService. discoverService finds the device connection, asks it for the service and passes
 * the result on through ServiceResultCallback. Rejections are logged and posted to the main thread
 * handler, while resolutions go straight to the web view client.
 */
package app.bridge

import android.webkit.JavascriptInterface
import app.bridge.model.DeviceAddressRequest
import app.bridge.model.GattRequest
import app.tasks.PostedTask
import ble.gatt.DeviceConnection
import ble.gatt.GattConnection
import io.enode.link.bridge.ble.model.request.CharacteristicRequest
import io.enode.link.bridge.ble.model.request.CharacteristicWriteRequest
import io.enode.link.bridge.ble.model.request.ConnectionRequest
import io.enode.link.bridge.ble.model.request.DescriptorRequest
import io.enode.link.bridge.ble.model.request.DescriptorWriteRequest
import io.enode.link.bridge.ble.model.request.RequestDeviceRequest
import io.enode.link.bridge.ble.model.request.ServiceRequest
import io.enode.link.bridge.ble.model.response.EmptyResponse
import io.enode.link.util.EnodeLog
import io.enode.link.util.KitContext
import java.util.UUID
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json

/**
 * kitContext supplies the Bluetooth service, the web view client used to answer promises, and the
 * permission and service checks.
 */
class WebBluetoothBridge(val kitContext: KitContext) {

    @JavascriptInterface
    fun gattDisconnect(returnChannel: String, jsonRequest: String?) {
        try {
            // A missing body, disabled services or a JSON decoding failure all throw here and land
            // in the catch, which rejects the promise.
            val request: ConnectionRequest = callWithBody(
                functionName = "gattDisconnect",
                returnChannel = returnChannel,
                jsonRequest = jsonRequest,
                serializer = ConnectionRequest.serializer(),
            )

            // Checked before the safe call, so a missing service is rejected with a clear message
            // instead of silently skipping the disconnect.
            if (kitContext.bluetoothService == null) {
                throw Exception("Bluetooth Service not initialized")
            }
            kitContext.bluetoothService?.disconnectDevice(request.address)

            // Resolved with an empty response as soon as disconnectDevice returns.
            resolvePromise(
                returnChannel = returnChannel,
                response = EmptyResponse().serialize()
            )
        } catch (e: Exception) {
            rejectPromise(returnChannel, e)
        }
    }

    @JavascriptInterface
    fun gattConnect(returnChannel: String, jsonRequest: String?) {
        try {
            val request: ConnectionRequest = callWithBody(
                functionName = "gattConnect",
                returnChannel = returnChannel,
                jsonRequest = jsonRequest,
                serializer = ConnectionRequest.serializer(),
            )

            if (kitContext.bluetoothService == null) {
                throw Exception("Bluetooth Service not initialized")
            }
            // Resolves once connectDevice returns. The resolution carries no device data.
            kitContext.bluetoothService?.connectDevice(request.address)

            resolvePromise(
                returnChannel = returnChannel,
                response = EmptyResponse().serialize()
            )
        } catch (e: Exception) {
            rejectPromise(returnChannel, e)
        }

    }

    @JavascriptInterface
    fun getCharacteristic(returnChannel: String, jsonRequest: String?) {
        try {
            val request: CharacteristicRequest = callWithBody(
                functionName = "getCharacteristic",
                returnChannel = returnChannel,
                jsonRequest = jsonRequest,
                serializer = CharacteristicRequest.serializer(),
            )

            // As the kind 1 callback in writeCharacteristic shows, the callback passed to
            // requestGatt is later invoked with the characteristic entry.
            requestGatt(
                returnChannel = returnChannel,
                request = request,
                callback = GattResultCallback(this, returnChannel, 0)
            )
        } catch (e: Exception) {
            rejectPromise(returnChannel, e)
        }
    }

    @JavascriptInterface
    fun getDescriptor(returnChannel: String, jsonRequest: String?) {
        try {
            val request: DescriptorRequest = callWithBody(
                functionName = "getDescriptor",
                returnChannel = returnChannel,
                jsonRequest = jsonRequest,
                serializer = DescriptorRequest.serializer(),
            )

            // The result callback is wrapped in a CharacteristicLookup here, and requestGatt wraps
            // it again. As writeDescriptor's kind 2 callback shows, the innermost callback
            // receives the descriptor entry.
            val resultCallback = GattResultCallback(this, returnChannel, 1)
            requestGatt(
                returnChannel = returnChannel,
                request = request,
                callback = CharacteristicLookup(request, this, resultCallback, returnChannel)
            )
        } catch (e: Exception) {
            rejectPromise(returnChannel, e)
        }
    }

    @JavascriptInterface
    fun getPrimaryService(returnChannel: String, jsonRequest: String?) {
        try {
            val request: ServiceRequest = callWithBody(
                functionName = "getPrimaryService",
                returnChannel = returnChannel,
                jsonRequest = jsonRequest,
                serializer = ServiceRequest.serializer(),
            )

            // Only the service is needed here, so discoverService is called directly without the
            // characteristic lookup layer.
            discoverService(
                returnChannel = returnChannel,
                request = request,
                callback = GattResultCallback(this, returnChannel, 2)
            )
        } catch (e: Exception) {
            rejectPromise(returnChannel, e)
        }
    }

    @JavascriptInterface
    fun readCharacteristic(returnChannel: String, jsonRequest: String?) {
        try {
            val request: CharacteristicRequest = callWithBody(
                functionName = "readCharacteristic",
                returnChannel = returnChannel,
                jsonRequest = jsonRequest,
                serializer = CharacteristicRequest.serializer(),
            )

            requestGatt(
                returnChannel = returnChannel,
                request = request,
                callback = GattResultCallback(this, returnChannel, 3)
            )
        } catch (e: Exception) {
            rejectPromise(returnChannel, e)
        }
    }

    @JavascriptInterface
    fun readDescriptor(returnChannel: String, jsonRequest: String?) {
        try {
            val request: DescriptorRequest = callWithBody(
                functionName = "readDescriptor",
                returnChannel = returnChannel,
                jsonRequest = jsonRequest,
                serializer = DescriptorRequest.serializer(),
            )

            val resultCallback = GattResultCallback(this, returnChannel, 4)
            requestGatt(
                returnChannel = returnChannel,
                request = request,
                callback = CharacteristicLookup(request, this, resultCallback, returnChannel)
            )
        } catch (e: Exception) {
            rejectPromise(returnChannel, e)
        }
    }

    @JavascriptInterface
    fun requestDevice(returnChannel: String, jsonRequest: String?) {
        try {
            val request: RequestDeviceRequest = callWithBody(
                functionName = "requestDevice",
                returnChannel = returnChannel,
                jsonRequest = jsonRequest,
                serializer = RequestDeviceRequest.serializer(),
            )

            // The device chooser is opened only from the permission callback (BridgeCallback kind
            // 0), which rejects the promise itself if permission is denied.
            kitContext.requestPermissions(BridgeCallback(this, returnChannel, request, 0))
        } catch (e: Exception) {
            rejectPromise(returnChannel, e)
        }
    }

    @JavascriptInterface
    fun startNotifications(returnChannel: String, jsonRequest: String?) {
        try {
            val request: CharacteristicRequest = callWithBody(
                functionName = "startNotifications",
                returnChannel = returnChannel,
                jsonRequest = jsonRequest,
                serializer = CharacteristicRequest.serializer(),
            )

            requestGatt(
                returnChannel = returnChannel,
                request = request,
                callback = GattResultCallback(this, returnChannel, 6)
            )
        } catch (e: Exception) {
            rejectPromise(returnChannel, e)
        }
    }

    @JavascriptInterface
    fun stopNotifications(returnChannel: String, jsonRequest: String?) {
        try {
            val request: CharacteristicRequest = callWithBody(
                functionName = "stopNotifications",
                returnChannel = returnChannel,
                jsonRequest = jsonRequest,
                serializer = CharacteristicRequest.serializer(),
            )

            requestGatt(
                returnChannel = returnChannel,
                request = request,
                callback = GattResultCallback(this, returnChannel, 8)
            )
        } catch (e: Exception) {
            rejectPromise(returnChannel, e)
        }
    }

    @JavascriptInterface
    fun writeCharacteristic(returnChannel: String, jsonRequest: String?) {
        try {
            val request: CharacteristicWriteRequest = callWithBody(
                functionName = "writeCharacteristic",
                returnChannel = returnChannel,
                jsonRequest = jsonRequest,
                serializer = CharacteristicWriteRequest.serializer(),
            )

            // The kind 1 BridgeCallback receives the characteristic entry and queues the decoded
            // bytes for writing.
            requestGatt(
                returnChannel = returnChannel,
                request = request,
                callback = BridgeCallback(request, this, returnChannel, 1)
            )
        } catch (e: Exception) {
            rejectPromise(returnChannel, e)
        }
    }

    @JavascriptInterface
    fun writeDescriptor(returnChannel: String, jsonRequest: String?) {
        try {
            val request: DescriptorWriteRequest = callWithBody(
                functionName = "writeDescriptor",
                returnChannel = returnChannel,
                jsonRequest = jsonRequest,
                serializer = DescriptorWriteRequest.serializer(),
            )

            // The kind 2 BridgeCallback receives the descriptor entry at the end of the lookup
            // chain and enqueues the write there.
            val resultCallback = BridgeCallback(request, this, returnChannel, 2)
            requestGatt(
                returnChannel = returnChannel,
                request = request,
                callback = CharacteristicLookup(request, this, resultCallback, returnChannel)
            )
        } catch (e: Exception) {
            rejectPromise(returnChannel, e)
        }
    }

    /**
     * Logs the exception with its channel, then posts the rejection to the main thread handler
     * instead of calling the client directly. The client therefore receives it on that handler,
     * whatever thread calls this method.
     */
    fun rejectPromise(returnChannel: String, exception: Exception) {
        val service = kitContext.webViewClient
        EnodeLog.error(
            "[SyteRioWebViewClient] Rejecting promise on $returnChannel with exception",
            exception
        )
        // The handler is read through .value on each call. The posted task carries the client, the
        // channel and the exception to be run there.
        service.mainThreadHandler.value
            .post(PostedTask(service, returnChannel, exception, 4))
    }

    /**
     * Unlike rejectPromise, this calls the client directly on the calling thread, without logging
     * or posting.
     */
    fun resolvePromise(returnChannel: String, response: String) {
        val service = kitContext.webViewClient
        service.resolvePromise(returnChannel, response)
    }

    /**
     * Failures inside are caught and rejected here, so callers never see them. callback is not
     * called here but passed on inside ServiceResultCallback.
     */
    fun discoverService(
        returnChannel: String,
        request: DeviceAddressRequest,
        callback: Function1<Any?, Any?>) {
        try {
            if (kitContext.bluetoothService == null) {
                throw Exception("Bluetooth Service not initialized")
            }
            // Connections are looked up by device address. No entry means the device is not
            // connected, and the call is rejected.
            val deviceConnection = kitContext.bluetoothService?.connections?.get(request.address) as DeviceConnection?
            if (deviceConnection == null) {
                val e = Exception("Not connected to remote device GATT server")
                EnodeLog.error("[BluetoothService] Attempted to get GATT connection for a disconnected device", e)
                throw e
            }
            // UUID.fromString throws IllegalArgumentException on a malformed service UUID, which
            // the catch below turns into a rejection.
            val serviceUuid = UUID.fromString(request.serviceUUID)
            val serviceCallback = ServiceResultCallback(this, callback, returnChannel)
            (deviceConnection as GattConnection).findService(serviceUuid, serviceCallback)
        } catch (ex: Exception) {
            rejectPromise(returnChannel, ex)
        }
    }

    /**
     * Puts the characteristic lookup layer in front of callback and reuses discoverService for the
     * service step. The lookup also receives the return channel.
     */
    fun requestGatt(
        returnChannel: String,
        request: GattRequest,
        callback: Function1<Any?, Any?>) {
        discoverService(
            returnChannel = returnChannel,
            request = request,
            callback = CharacteristicLookup(request, this, callback, returnChannel)
        )
    }

    /**
     * Validates and decodes a request body. Every exposed method calls this first inside its try,
     * so each failure here becomes a promise rejection.
     */
    fun <T> callWithBody(
        functionName: String,
        returnChannel: String,
        jsonRequest: String?,
        serializer: DeserializationStrategy<T>
    ): T {
        // A null body is logged and then thrown with the function name in its message, for example
        // "gattConnect() called without request body".
        if (jsonRequest == null) {
            val e = Exception("$functionName() called without request body")
            EnodeLog.error("[BluetoothInterface]  Every function must have a request body", e)
            throw e
        }
        // The full JSON body is logged before the service check, so calls that fail later are
        // still recorded.
        EnodeLog.info("[BluetoothInterface] $functionName($jsonRequest) with return channel $returnChannel")
        kitContext.checkServicesEnabled()
        // Json.decodeFromString throws SerializationException, a subclass of
        // IllegalArgumentException, when the JSON is malformed or does not match the serializer.
        return Json.decodeFromString(serializer, jsonRequest)
    }
}
