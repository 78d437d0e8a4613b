/*
 * Serializable column settings; both alignments are optional strings that default to null when
 * omitted.
 */
package quavatec.models.parameters

import kotlinx.serialization.Serializable

@Serializable
data class AndroidColumnParameters(
  val horizontalAlignment: String? = null,
  val verticalAlignment: String? = null,
)
