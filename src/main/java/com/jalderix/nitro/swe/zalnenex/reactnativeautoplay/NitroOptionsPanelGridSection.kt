/*
 * Holds one grid section of an options panel, an optional header and its buttons, and fromCpp lets
 * native code create it. The buttons array is compared, hashed and printed by content rather than
 * by reference.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import annotations.NitroGenerated
import java.util.Arrays

@Keep
@NitroGenerated
data class NitroOptionsPanelGridSection(
  /**
   * Section header.
   */
  @Keep
  @NitroGenerated
  val title: String?,
  /**
   * Grid buttons to display.
   */
  @Keep
  @NitroGenerated
  val buttons: Array<NitroGridButton>
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is NitroOptionsPanelGridSection) return false
    // Two empty buttons arrays are equal, and a null title only equals another null title.
    return this.title == other.title && buttons contentDeepEquals other.buttons
  }

  override fun hashCode(): Int {
    // deepHashCode hashes the buttons by content, so the hash agrees with equals.
    return Arrays.deepHashCode(arrayOf(title, buttons))
  }

  override fun toString(): String {
    return "NitroOptionsPanelGridSection(title=${this.title}, buttons=${buttons.contentToString()})"
  }

  companion object {
    /**
     * Constructor called from C++.
     */
    @Keep
    @NitroGenerated
    @JvmStatic
    private fun fromCpp(title: String?, buttons: Array<NitroGridButton>): NitroOptionsPanelGridSection {
      return NitroOptionsPanelGridSection(title, buttons)
    }
  }
}
