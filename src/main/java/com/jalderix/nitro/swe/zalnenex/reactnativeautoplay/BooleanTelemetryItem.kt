/*
 * Pairs a numeric timestamp with a boolean reading; the keep annotations stop shrinkers from
 * removing or renaming the class, its fields or its fromCpp factory.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
data class BooleanTelemetryItem(
  @Keep
  @DoNotStrip
  val timestamp: Double,
  @Keep
  @DoNotStrip
  val value: Boolean
) {
  companion object {
    @JvmStatic
    @Keep
    @DoNotStrip
    private fun fromCpp(timestamp: Double, value: Boolean): BooleanTelemetryItem {
      return BooleanTelemetryItem(timestamp, value)
    }
  }
}
