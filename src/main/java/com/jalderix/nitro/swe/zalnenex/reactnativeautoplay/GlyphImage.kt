/*
 * Holds the settings for drawing one glyph as an image: the glyph number, font, foreground and
 * background colors, and two optional sizing values. Native code builds instances through the
 * companion's fromCpp. Equality and hashing compare all six fields by value.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip
import java.util.Arrays
import java.util.Objects

@Keep
@DoNotStrip
data class GlyphImage(
  @field:DoNotStrip @field:Keep val glyph: Double,
  @field:DoNotStrip @field:Keep val fontName: String,
  @field:DoNotStrip @field:Keep val color: NitroColor,
  @field:DoNotStrip @field:Keep val backgroundColor: NitroColor,
  @field:DoNotStrip @field:Keep val backgroundCornerRadius: Double?,
  @field:DoNotStrip @field:Keep val fontScale: Double?
) {
  /**
   * Two instances are equal only when every field matches by equals, and two null optional fields
   * count as equal. Because glyph is boxed, NaN equals NaN while 0.0 and -0.0 differ.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is GlyphImage) return false
    return Objects.deepEquals(glyph, other.glyph) && Objects.deepEquals(fontName, other.fontName)
      && Objects.deepEquals(color, other.color) && Objects.deepEquals(backgroundColor, other.backgroundColor)
      && Objects.deepEquals(backgroundCornerRadius, other.backgroundCornerRadius)
      && Objects.deepEquals(fontScale, other.fontScale)
  }

  override fun hashCode(): Int {
    return Arrays.deepHashCode(arrayOf<Any?>(glyph, fontName, color, backgroundColor, backgroundCornerRadius, fontScale))
  }

  companion object {
    /** Called from native code to create an instance. */
    @Keep
    @DoNotStrip
    @JvmStatic
    private fun fromCpp(glyph: Double, fontName: String, color: NitroColor, backgroundColor: NitroColor, backgroundCornerRadius: Double?, fontScale: Double?): GlyphImage {
      return GlyphImage(glyph, fontName, color, backgroundColor, backgroundCornerRadius, fontScale)
    }
  }
}
