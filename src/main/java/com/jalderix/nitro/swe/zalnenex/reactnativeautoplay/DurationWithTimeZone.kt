/*
 * Pairs a time-zone string with a count of seconds as one value. Equality and hashing cover both
 * fields, and a private static factory builds it from the two parts.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip
import java.util.Arrays
import java.util.Objects

@Keep
@DoNotStrip
@Suppress("KotlinJniMissingFunction")
data class DurationWithTimeZone(
@DoNotStrip
@Keep
val timezone: String,
@DoNotStrip
@Keep
val seconds: Double
) {
override fun equals(other: Any?): Boolean {
  if (this === other) return true
  if (other !is DurationWithTimeZone) return false
  // Strings compare by content, and seconds follow Double.equals, so NaN matches NaN.
  return Objects.deepEquals(timezone, other.timezone) && Objects.deepEquals(seconds, other.seconds)
}

override fun hashCode(): Int {
  return Arrays.deepHashCode(arrayOf<Any?>(timezone, seconds))
}

companion object {
  @DoNotStrip
  @Keep
  @JvmStatic
  private fun fromCpp(timezone: String, seconds: Double): DurationWithTimeZone {
    return DurationWithTimeZone(timezone, seconds)
  }
}
}
