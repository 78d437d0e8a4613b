/*
 * Serializable circle icon button parameters: only icon is required, and every other field decodes
 * as null when it is missing.
 */
package quavatec.models.parameters

import kotlinx.serialization.Serializable

@Serializable
data class AndroidCircleIconButtonParameters(
    val icon: String,
    val contentDescription: String? = null,
    val enabled: Boolean? = null,
    val backgroundColor: String? = null,
    val contentColor: String? = null,
)
