package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import java.util.Arrays
import java.util.Objects

@Keep
@o7.a_2
data class WindowInformation(
    @o7.a_2 @Keep val width: Double,
    @o7.a_2 @Keep val height: Double,
    @o7.a_2 @Keep val scale: Double
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is WindowInformation) return false
    // Compared as boxed Doubles, so NaN sizes count as equal while 0.0 and -0.0 do not.
    return Objects.deepEquals(width, other.width) &&
        Objects.deepEquals(height, other.height) &&
        Objects.deepEquals(scale, other.scale)
  }

  override fun hashCode(): Int {
    // Hashes the same boxed values, so the result agrees with equals.
    return Arrays.deepHashCode(arrayOf<Any?>(width, height, scale))
  }

  companion object {
    // Invoked from native code to build the struct
    @o7.a_2
    @Keep
    @JvmStatic
    private fun fromCpp(width: Double, height: Double, scale: Double): WindowInformation {
      return WindowInformation(width, height, scale)
    }
  }
}
