package quavatec.models.parameters

import kotlinx.serialization.Serializable

/**
 * Parameters for Row component
 * Horizontal layout
 */
@Serializable
data class AndroidRowParameters(
    val horizontalAlignment: String? = null,
    val verticalAlignment: String? = null,
)
