/*
 * Holds a distance as a numeric value paired with a DistanceUnits unit. Equality and hashing both
 * cover the two fields, and a private static factory builds an instance from the two parts.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip
import java.util.Arrays
import java.util.Objects

/**
 * A distance measurement.
 */
@Keep
@DoNotStrip
@Suppress("KotlinJniMissingFunction")
data class Distance(
  @DoNotStrip @Keep val value: Double,
  @DoNotStrip @Keep val unit: DistanceUnits
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Distance) return false
    // Boxed Doubles compare through Double.equals, so NaN equals NaN, while 0.0 and -0.0 count as
    // different.
    return Objects.deepEquals(value, other.value) && Objects.deepEquals(unit, other.unit)
  }

  override fun hashCode(): Int {
    return Arrays.deepHashCode(arrayOf<Any?>(value, unit))
  }

  companion object {
    @DoNotStrip
    @Keep
    @JvmStatic
    private fun fromCpp(value: Double, unit: DistanceUnits): Distance {
      return Distance(value, unit)
    }
  }
}
