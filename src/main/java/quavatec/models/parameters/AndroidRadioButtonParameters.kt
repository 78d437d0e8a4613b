/*
 * Carries radio-button settings for serialization; only id is required, checked and enabled
 * default to null.
 */
package quavatec.models.parameters

import kotlinx.serialization.Serializable

@Serializable
data class AndroidRadioButtonParameters(
  val id: String,
  val checked: Boolean? = null,
  val enabled: Boolean? = null,
)
