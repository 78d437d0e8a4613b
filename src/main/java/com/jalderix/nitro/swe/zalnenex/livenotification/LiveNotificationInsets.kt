/*
 * Carries four edge distances, top, end, bottom and start, as a plain value that native code
 * creates through the static factory.
 */
package com.jalderix.nitro.swe.zalnenex.livenotification

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip
import java.util.Arrays
import java.util.Objects

@Keep
@DoNotStrip
data class LiveNotificationInsets(
    @Keep
    @DoNotStrip
    val top: Double,
    @Keep
    @DoNotStrip
    val end: Double,
    @Keep
    @DoNotStrip
    val bottom: Double,
    @Keep
    @DoNotStrip
    val start: Double,
  ) {
  /**
   * Each field arrives here as a boxed Double, so deepEquals uses Double.equals: NaN matches NaN,
   * while 0.0 and -0.0 differ, and hashCode follows the same rule.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LiveNotificationInsets) return false
    return Objects.deepEquals(top, other.top) && Objects.deepEquals(end, other.end) &&
      Objects.deepEquals(bottom, other.bottom) && Objects.deepEquals(start, other.start)
  }

  override fun hashCode(): Int {
    return Arrays.deepHashCode(arrayOf<Any?>(top, end, bottom, start))
  }

  companion object {
    // Entry point for native code to construct instances.
    @Keep
    @DoNotStrip
    @JvmStatic
    private fun fromCpp(top: Double, end: Double, bottom: Double, start: Double): LiveNotificationInsets {
      return LiveNotificationInsets(top, end, bottom, start)
    }
  }
}
