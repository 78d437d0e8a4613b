/*
 * Carries a whole options panel: an optional title, the sections in order and optional action
 * buttons. fromCpp lets native code create it. Both arrays are compared, hashed and printed by
 * content, so two configs built from separate but equal arrays are equal and hash alike.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import annotations.NitroGenerated
import java.util.Arrays

/**
 * Configuration for an options panel.
 */
@Keep
@NitroGenerated
data class NitroOptionsPanelConfig(
  /**
   * Optional title text.
   */
  @Keep
  @NitroGenerated
  val title: AutoText?,
  /**
   * Sections of the panel.
   */
  @Keep
  @NitroGenerated
  val sections: Array<NitroOptionsPanelSection>,
  /**
   * Optional action buttons.
   */
  @Keep
  @NitroGenerated
  val actions: Array<NitroAction>?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is NitroOptionsPanelConfig) return false
    // actions may be null. contentDeepEquals on nullable arrays is true when both are null and
    // false when only one is.
    return this.title == other.title && sections contentDeepEquals other.sections && actions contentDeepEquals other.actions
  }

  override fun hashCode(): Int {
    return Arrays.deepHashCode(arrayOf(title, sections, actions))
  }

  override fun toString(): String {
    // contentToString prints null for a missing actions array instead of throwing.
    return "NitroOptionsPanelConfig(title=${this.title}, sections=${sections.contentToString()}, actions=${actions.contentToString()})"
  }

  companion object {
    /**
     * Constructor called from C++.
     */
    @Keep
    @NitroGenerated
    @JvmStatic
    private fun fromCpp(title: AutoText?, sections: Array<NitroOptionsPanelSection>, actions: Array<NitroAction>?): NitroOptionsPanelConfig {
      return NitroOptionsPanelConfig(title, sections, actions)
    }
  }
}
