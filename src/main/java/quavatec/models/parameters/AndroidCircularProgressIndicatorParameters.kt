/*
 * Serializable settings for a circular progress indicator; color is an optional string, null when
 * omitted.
 */
package quavatec.models.parameters

import kotlinx.serialization.Serializable

@Serializable
data class AndroidCircularProgressIndicatorParameters(
  val color: String? = null,
)
