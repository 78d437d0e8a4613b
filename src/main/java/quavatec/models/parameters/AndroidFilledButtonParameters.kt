package quavatec.models.parameters

import kotlinx.serialization.Serializable

/**
 * Parameters for FilledButton component.
 */
@Serializable
data class AndroidFilledButtonParameters(
    val text: String,
    val enabled: Boolean? = null,
    val icon: String? = null,
    val backgroundColor: String? = null,
    val contentColor: String? = null,
    val maxLines: Double? = null,
)
