package quavatec.styling

import androidx.compose.ui.unit.Dp
import androidx.glance.Visibility

/**
 * Every field defaults to null, so an unset property can be told apart from an explicit zero or
 * Visible.
 */
data class LayoutStyle(
  val width: SizeValue? = null,
  val height: SizeValue? = null,
  val minWidth: Dp? = null,
  val maxWidth: Dp? = null,
  val minHeight: Dp? = null,
  val maxHeight: Dp? = null,
  val weight: Float? = null,
  val aspectRatio: Float? = null,
  val padding: EdgeInsets? = null,
  val position: Offset? = null,
  val zIndex: Float? = null,
  /**
   * Visibility controls whether the element is visible or takes space in the layout. This maps
   * to Android Glance's [Visibility] enum:
   * - Visibility.Visible: The element is visible and takes space in the layout (default)
   * - Visibility.Invisible: The element is not visible but still takes space in the layout
   * - Visibility.Gone: The element is totally hidden and does not take any space in the layout
   */
  val visibility: Visibility? = null,
) {
  companion object {
    /**
     * One shared instance with every field null; use copy() to change a value.
     */
    val Default: LayoutStyle = LayoutStyle()
  }
}
