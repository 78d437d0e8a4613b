package quavatec.models.parameters

import kotlinx.serialization.Serializable

/**
 * Platform-specific parameters for AndroidLazyColumn primitive.
 */
@Serializable
data class AndroidLazyColumnParameters(val horizontalAlignment: String? = null)
