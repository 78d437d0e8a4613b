/*
 * Describes an image asset by uri, size, scale, optional color and a packager_asset flag as an
 * immutable value whose equality covers all six fields; the private static fromCpp factory is kept
 * through shrinking.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip
import java.util.Arrays
import java.util.Objects

@Keep
@DoNotStrip
data class AssetImage(
  @Keep
  @DoNotStrip
  val uri: String,
  @Keep
  @DoNotStrip
  val width: Double,
  @Keep
  @DoNotStrip
  val height: Double,
  @Keep
  @DoNotStrip
  val scale: Double,
  @Keep
  @DoNotStrip
  val color: NitroColor?,
  @Keep
  @DoNotStrip
  val packager_asset: Boolean
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AssetImage) return false
    // Doubles compare as boxed values, so NaN equals NaN while 0.0 and -0.0 differ; a null color
    // matches only another null.
    return Objects.deepEquals(uri, other.uri) &&
      Objects.deepEquals(width, other.width) &&
      Objects.deepEquals(height, other.height) &&
      Objects.deepEquals(scale, other.scale) &&
      Objects.deepEquals(color, other.color) &&
      Objects.deepEquals(packager_asset, other.packager_asset)
  }

  override fun hashCode(): Int {
    // Hashes the same six fields that equals checks, so equal images get equal hashes.
    return Arrays.deepHashCode(arrayOf<Any?>(uri, width, height, scale, color, packager_asset))
  }

  companion object {
    @Keep
    @DoNotStrip
    @JvmStatic
    private fun fromCpp(uri: String, width: Double, height: Double, scale: Double, color: NitroColor?, packager_asset: Boolean): AssetImage {
      return AssetImage(uri, width, height, scale, color, packager_asset)
    }
  }
}
