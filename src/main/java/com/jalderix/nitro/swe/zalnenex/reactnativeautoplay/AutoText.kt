package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import o7.a_2

@Keep
@a_2
data class AutoText(
  @Keep
  @a_2
  val text: String,
  @Keep
  @a_2
  val distance: Distance?,
  @Keep
  @a_2
  val duration: Double?
) {
  companion object {
    @JvmStatic
    @Keep
    @a_2
    private fun fromCpp(
      text: String,
      distance: Distance?,
      duration: Double?
    ): AutoText {
      return AutoText(text, distance, duration)
    }
  }
}
