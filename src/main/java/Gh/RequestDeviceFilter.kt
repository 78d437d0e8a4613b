/*
 * Serializable filter with an optional exact name, a name prefix and a list of service strings,
 * all defaulting to null.
 */
package Gh

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.enode.link.bridge.ble.model.request.RequestDeviceRequest.RequestDeviceFilter")
data class RequestDeviceFilter(
    val name: String? = null,
    val namePrefix: String? = null,
    val services: List<String>? = null
)
