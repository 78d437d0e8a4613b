package quavatec.models.parameters

import kotlinx.serialization.Serializable

/**
 * Parameters for Spacer component
 * Empty layout spacer
 */
@Serializable
data class AndroidSpacerParameters(
  // Spacer currently has no specific parameters
  val _dummy: Unit = Unit,
)
