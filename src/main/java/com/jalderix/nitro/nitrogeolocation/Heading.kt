/*
 * Carries one compass reading: a required magnetic heading and timestamp, and an optional true
 * heading and accuracy. Equality and hashing compare field by field, and native code creates
 * instances through the static factory.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip
import java.util.Objects
import kotlin.jvm.JvmStatic

data class Heading(
  val magneticHeading: Double,
  val trueHeading: Double?,
  val accuracy: Double?,
  val timestamp: Double
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Heading) return false
    // Because the Doubles are boxed, deepEquals uses Double.equals, so NaN equals NaN and 0.0
    // differs from -0.0.
    return Objects.deepEquals(magneticHeading, other.magneticHeading) &&
      Objects.deepEquals(trueHeading, other.trueHeading) &&
      Objects.deepEquals(accuracy, other.accuracy) &&
      Objects.deepEquals(timestamp, other.timestamp)
  }

  override fun hashCode(): Int {
    // This hash is built from the same four fields as equals, so equal readings hash alike.
    return arrayOf(magneticHeading, trueHeading, accuracy, timestamp).contentDeepHashCode()
  }

  companion object {
    // Called from native code
    @JvmStatic
    @DoNotStrip
    @Keep
    private fun fromCpp(magneticHeading: Double, trueHeading: Double?, accuracy: Double?, timestamp: Double): Heading {
      return Heading(magneticHeading, trueHeading, accuracy, timestamp)
    }
  }
}
