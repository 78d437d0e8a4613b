package com.jalderix.nitro.swe.zalnenex.livenotification

import androidx.annotation.Keep
import java.util.Arrays
import java.util.Objects

/**
 * Only direction and anchorMs are required. A null format or completedText is kept as null.
 */
@Keep
@o7.a_2
data class LiveNotificationChronometer(
  @o7.a_2 @Keep val direction: LiveNotificationChronometerDirection,
  @o7.a_2 @Keep val anchorMs: Double,
  @o7.a_2 @Keep val format: String?,
  @o7.a_2 @Keep val completedText: String?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LiveNotificationChronometer) return false
    // anchorMs compares through Double.equals, so NaN matches NaN and 0.0 differs from -0.0. Two
    // null strings are equal.
    return Objects.deepEquals(direction, other.direction) &&
      Objects.deepEquals(anchorMs, other.anchorMs) &&
      Objects.deepEquals(format, other.format) &&
      Objects.deepEquals(completedText, other.completedText)
  }

  override fun hashCode(): Int {
    // Hashes exactly the fields equals compares.
    return Arrays.deepHashCode(arrayOf<Any?>(direction, anchorMs, format, completedText))
  }

  private companion object {
    @JvmStatic
    @o7.a_2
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
