/*
 * Holds a direction, an anchorMs value, and optional format and completedText strings. Equality
 * and hashing cover all four fields, and fromCpp is a private static factory kept through
 * shrinking.
 */
package com.jalderix.nitro.swe.zalnenex.livenotification

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip
import java.util.Arrays
import java.util.Objects

@Keep
@DoNotStrip
data class LiveNotificationChronometer(
  @DoNotStrip @Keep val direction: LiveNotificationChronometerDirection,
  @DoNotStrip @Keep val anchorMs: Double,
  @DoNotStrip @Keep val format: String?,
  @DoNotStrip @Keep val completedText: String?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LiveNotificationChronometer) return false
    // A null format or completedText equals only null; anchorMs uses Double.equals, so NaN matches
    // NaN, but 0.0 and -0.0 differ.
    return Objects.deepEquals(direction, other.direction) &&
      Objects.deepEquals(anchorMs, other.anchorMs) &&
      Objects.deepEquals(format, other.format) &&
      Objects.deepEquals(completedText, other.completedText)
  }

  override fun hashCode(): Int {
    // Agrees with equals, since equal instances box the same four values.
    return Arrays.deepHashCode(arrayOf<Any?>(direction, anchorMs, format, completedText))
  }

  private companion object {
    @JvmStatic
    @DoNotStrip
    @Keep
    private fun fromCpp(
      direction: LiveNotificationChronometerDirection,
      anchorMs: Double,
      format: String?,
      completedText: String?
    ): LiveNotificationChronometer {
      return LiveNotificationChronometer(
        direction,
        anchorMs,
        format,
        completedText
      )
    }
  }
}
