package quavatec.styling

import androidx.compose.ui.unit.Dp

/**
 * Size values for width/height layout properties.
 */

sealed class SizeValue {
  /** Fixed size in dp */
  data class Fixed(val value: Dp) : SizeValue()

  /** Fill available space */
  object Fill : SizeValue()

  /** Wrap content */
  object Wrap : SizeValue()
}
