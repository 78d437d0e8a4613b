/*
 * Response holding only a boolean flag.
 */
package io.enode.link.bridge.ble.model.response

import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Keep
@Serializable
data class EmptyResponse(
    val empty: Boolean = true
) {
    /**
     * Default Json omits defaults, so EmptyResponse() encodes as {}.
     */
    fun serialize(): String {
        return Json.encodeToString(serializer(), this)
    }
}
