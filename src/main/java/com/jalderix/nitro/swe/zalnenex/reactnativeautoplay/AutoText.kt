/*
 * Holds a text string with an optional Distance and an optional duration; the keep annotations
 * stop shrinkers from removing or renaming the class and its fields.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
data class AutoText(
  @Keep
  @DoNotStrip
  val text: String,
  @Keep
  @DoNotStrip
  val distance: Distance?,
  @Keep
  @DoNotStrip
  val duration: Double?
) {
  companion object {
    @JvmStatic
    @Keep
    @DoNotStrip
    private fun fromCpp(
      text: String,
      distance: Distance?,
      duration: Double?
    ): AutoText {
      return AutoText(text, distance, duration)
    }
  }
}
