package quavatec.styling

/**
 * Rendering styles: opacity and an optional transform.
 */

data class RenderingStyle(
  val opacity: Float = 1.0f,
  val transform: TransformStyle? = null,
) {
  /**
   * Opacity 1.0 means fully opaque; transform stays null when unset.
   */
  companion object {
    /** Default rendering style values */
    val Default = RenderingStyle()
  }
}
