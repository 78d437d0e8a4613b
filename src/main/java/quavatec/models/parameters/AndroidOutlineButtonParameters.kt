/*
 * Carries outline-button settings for serialization; only text is required, and every other field
 * is null when absent.
 */
package quavatec.models.parameters

import kotlinx.serialization.Serializable

@Serializable
data class AndroidOutlineButtonParameters(
  val text: String,
  val enabled: Boolean? = null,
  val icon: String? = null,
  val contentColor: String? = null,
  val maxLines: Double? = null,
)
