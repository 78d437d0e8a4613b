/*
 * Serializable title bar data with a required title and optional background and content colors.
 */
package quavatec.models.parameters

import kotlinx.serialization.Serializable

@Serializable
data class AndroidTitleBarParameters(
  val title: String,
  val backgroundColor: String? = null,
  val contentColor: String? = null,
)
