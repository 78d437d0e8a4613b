/*
 * Response naming a device by address and name, encoded as a two-field JSON object by serialize.
 */
package io.enode.link.bridge.ble.model.response

import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Keep
@Serializable
data class RequestDeviceResponse(
    val address: String,
    val name: String
) {
    fun serialize(): String {
        return Json.encodeToString(serializer(), this)
    }
}
