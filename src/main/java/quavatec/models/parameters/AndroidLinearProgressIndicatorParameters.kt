package quavatec.models.parameters

import kotlinx.serialization.Serializable

/**
 * Platform-specific parameters for AndroidLinearProgressIndicator primitive.
 */
@Serializable
data class AndroidLinearProgressIndicatorParameters(
    val color: String? = null,
    val backgroundColor: String? = null,
)
