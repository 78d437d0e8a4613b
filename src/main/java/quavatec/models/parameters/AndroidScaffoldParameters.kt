package quavatec.models.parameters

import kotlinx.serialization.Serializable

/**
 * Parameters for Scaffold component
 * Main layout structure with inner padding
 */
@Serializable
data class AndroidScaffoldParameters(
  val backgroundColor: String? = null,
  val horizontalPadding: Double? = null,
)
