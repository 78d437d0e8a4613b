package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import o7.a_2

@Keep
@a_2
data class BooleanTelemetryItem(
  @Keep
  @a_2
  val timestamp: Double,
  @Keep
  @a_2
  val value: Boolean
) {
  companion object {
    @JvmStatic
    @Keep
    @a_2
    private fun fromCpp(timestamp: Double, value: Boolean): BooleanTelemetryItem {
      return BooleanTelemetryItem(timestamp, value)
    }
  }
}
