/*
 * Serializable switch settings: id is required, while checked and enabled default to null.
 */
package quavatec.models.parameters

import kotlinx.serialization.Serializable

@Serializable
data class AndroidSwitchParameters(
    val id: String,
    val checked: Boolean? = null,
    val enabled: Boolean? = null
)
