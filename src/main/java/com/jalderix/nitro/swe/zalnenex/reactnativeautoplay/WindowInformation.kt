/*
 * Immutable width, height and scale value that native code builds through the static fromCpp
 * factory; equality and hashing compare all three fields.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip
import java.util.Arrays
import java.util.Objects

@Keep
@DoNotStrip
data class WindowInformation(
    @DoNotStrip @Keep val width: Double,
    @DoNotStrip @Keep val height: Double,
    @DoNotStrip @Keep val scale: Double
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is WindowInformation) return false
    return Objects.deepEquals(width, other.width) &&
        Objects.deepEquals(height, other.height) &&
        Objects.deepEquals(scale, other.scale)
  }

  override fun hashCode(): Int {
    // Arrays.deepHashCode folds the boxed Double hashes with factor 31, matching the Double.equals
    // used in equals, so equal instances always hash alike.
    return Arrays.deepHashCode(arrayOf<Any?>(width, height, scale))
  }

  companion object {
    // Invoked from native code to build the struct
    @DoNotStrip
    @Keep
    @JvmStatic
    private fun fromCpp(width: Double, height: Double, scale: Double): WindowInformation {
      return WindowInformation(width, height, scale)
    }
  }
}
