/*
 * Response carrying a single string field, hex, which serialize encodes as a one-key JSON object.
 */
package io.enode.link.bridge.ble.model.response

import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Keep
@Serializable
data class ValueResponse(
        val hex: String
) {
    fun serialize(): String {
        return Json.encodeToString(serializer(), this)
    }
}
