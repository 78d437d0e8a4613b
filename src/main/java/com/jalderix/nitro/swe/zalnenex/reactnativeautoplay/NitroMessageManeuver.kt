/*
 * Holds a message card maneuver with a required title and background colour plus an optional text
 * and image. Equality and hashing cover all four fields. Native code creates instances through
 * fromCpp with the same argument order as the constructor.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip
import java.util.Arrays
import java.util.Objects

@DoNotStrip
@Keep
data class NitroMessageManeuver
constructor(
  @DoNotStrip
  @Keep
  val title: String,
  @DoNotStrip
  @Keep
  val text: String?,
  @DoNotStrip
  @Keep
  val image: Variant_GlyphImage_AssetImage_RemoteImage?,
  @DoNotStrip
  @Keep
  val cardBackgroundColor: NitroColor
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is NitroMessageManeuver) return false
    // A null text or image equals only another null, because deepEquals treats two nulls as equal
    // and a single null as unequal.
    return Objects.deepEquals(title, other.title) &&
      Objects.deepEquals(text, other.text) &&
      Objects.deepEquals(image, other.image) &&
      Objects.deepEquals(cardBackgroundColor, other.cardBackgroundColor)
  }

  override fun hashCode(): Int {
    // deepHashCode hashes a null element as 0, so a null text or image still gives a stable hash.
    return Arrays.deepHashCode(arrayOf(title, text, image, cardBackgroundColor))
  }

  companion object {
    // Called from native code
    @JvmStatic
    @DoNotStrip
    @Keep
    private fun fromCpp(
      title: String,
      text: String?,
      image: Variant_GlyphImage_AssetImage_RemoteImage?,
      cardBackgroundColor: NitroColor
    ): NitroMessageManeuver {
      return NitroMessageManeuver(title, text, image, cardBackgroundColor)
    }
  }
}
