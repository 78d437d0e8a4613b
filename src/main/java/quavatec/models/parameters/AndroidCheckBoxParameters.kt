/*
 * Serializable check box parameters keyed by id; a missing checked or enabled field decodes as
 * null.
 */
package quavatec.models.parameters

import kotlinx.serialization.Serializable

@Serializable
data class AndroidCheckBoxParameters(
    val id: String,
    val checked: Boolean? = null,
    val enabled: Boolean? = null,
)
