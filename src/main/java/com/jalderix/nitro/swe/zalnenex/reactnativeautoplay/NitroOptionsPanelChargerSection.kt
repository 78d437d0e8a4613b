/*
 * Describes one charger section of an options panel: an optional title, the outlets to list and an
 * optional location. fromCpp lets native code create it, and the outlets array is compared, hashed
 * and printed by content.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import annotations.NitroGenerated
import java.util.Arrays

@Keep
@NitroGenerated
data class NitroOptionsPanelChargerSection(
  /**
   * Section title.
   */
  @Keep
  @NitroGenerated
  val title: String?,
  /**
   * Charger outlets to display.
   */
  @Keep
  @NitroGenerated
  val outlets: Array<NitroChargerOutlet>,
  /**
   * Location of the charger.
   */
  @Keep
  @NitroGenerated
  val location: NitroChargerLocation?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is NitroOptionsPanelChargerSection) return false
    // outlets is compared element by element rather than by reference, so two sections built from
    // separate arrays with equal outlets are equal.
    return this.title == other.title && outlets contentDeepEquals other.outlets && this.location == other.location
  }

  override fun hashCode(): Int {
    // Arrays.deepHashCode descends into the outlets array, which matches the content comparison in
    // equals.
    return Arrays.deepHashCode(arrayOf(title, outlets, location))
  }

  override fun toString(): String {
    return "NitroOptionsPanelChargerSection(title=${this.title}, outlets=${outlets.contentToString()}, location=${this.location})"
  }

  companion object {
    /**
     * Constructor called from C++.
     */
    @Keep
    @NitroGenerated
    @JvmStatic
    private fun fromCpp(title: String?, outlets: Array<NitroChargerOutlet>, location: NitroChargerLocation?): NitroOptionsPanelChargerSection {
      return NitroOptionsPanelChargerSection(title, outlets, location)
    }
  }
}
