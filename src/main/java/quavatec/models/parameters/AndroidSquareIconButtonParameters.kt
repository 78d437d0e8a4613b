/*
 * Serializable square icon button settings where only icon is required and every other field
 * defaults to null when absent.
 */
package quavatec.models.parameters

import kotlinx.serialization.Serializable

@Serializable
data class AndroidSquareIconButtonParameters(
    val icon: String,
    val contentDescription: String? = null,
    val enabled: Boolean? = null,
    val backgroundColor: String? = null,
    val contentColor: String? = null
)
