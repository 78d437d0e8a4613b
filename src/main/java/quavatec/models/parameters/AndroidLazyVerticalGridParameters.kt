package quavatec.models.parameters

import kotlinx.serialization.Serializable

/**
 * Platform-specific parameters for AndroidLazyVerticalGrid primitive.
 */
@Serializable data class AndroidLazyVerticalGridParameters(val _dummy: kotlin.Unit = kotlin.Unit)
