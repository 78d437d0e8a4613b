package quavatec.models.parameters

import kotlinx.serialization.Serializable

/**
 * Parameters for Image component.
 */
@Serializable
data class AndroidImageParameters(
    val source: String,
    val resizeMode: String? = null,
)
