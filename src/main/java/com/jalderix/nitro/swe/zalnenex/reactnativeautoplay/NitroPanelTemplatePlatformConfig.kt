/*
 * Holds an optional close-button flag and optional panel button actions. The private fromCpp
 * factory only forwards its arguments to the constructor. Because one field is an array, equals
 * and hashCode are overridden to use its contents rather than its reference.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip
import java.util.Arrays

/**
 * A struct containing PanelTemplate platform-specific configurations.
 */
@Keep
@DoNotStrip
@Suppress(
  "RedundantVisibilityModifier",
  "LocalVariableName",
  "RemoveRedundantBackticks",
  "RedundantSuppression",
  "UNUSED_PARAMETER"
)
data class NitroPanelTemplatePlatformConfig(
  /**
   * Whether to show a panel close button.
   */
  @DoNotStrip
  @Keep
  val showsPanelCloseButton: Boolean?,
  /**
   * Configuration of panel buttons.
   */
  @DoNotStrip
  @Keep
  val panelButtonConfiguration: Array<NitroAction>?
) {
  companion object {
    @DoNotStrip
    @Keep
    @JvmStatic
    @Suppress("unused")
    private fun fromCpp(showsPanelCloseButton: Boolean?, panelButtonConfiguration: Array<NitroAction>?): NitroPanelTemplatePlatformConfig {
      return NitroPanelTemplatePlatformConfig(
        showsPanelCloseButton,
        panelButtonConfiguration
      )
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is NitroPanelTemplatePlatformConfig) return false
    if (!(this.showsPanelCloseButton == other.showsPanelCloseButton)) return false
    // contentDeepEquals counts two null arrays as equal and compares elements in order, so the
    // same actions in another order make configs unequal.
    if (!(this.panelButtonConfiguration contentDeepEquals other.panelButtonConfiguration)) return false
    return true
  }

  override fun hashCode(): Int {
    // Both fields are hashed together with deepHashCode, so configs that are equal by content,
    // nulls included, get the same hash.
    return Arrays.deepHashCode(arrayOf(this.showsPanelCloseButton, this.panelButtonConfiguration))
  }
}
