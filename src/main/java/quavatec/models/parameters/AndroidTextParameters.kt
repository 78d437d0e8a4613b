/*
 * Serializable text content, where color, font size and line limit are optional and default to
 * null.
 */
package quavatec.models.parameters

import kotlinx.serialization.Serializable

@Serializable
data class AndroidTextParameters(
  val text: String,
  val color: String? = null,
  val fontSize: Double? = null,
  val maxLines: Double? = null,
)
