package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
data class DetectedActivity(
    @Keep
    @DoNotStrip
    val type: DetectedActivityType,
    @Keep
    @DoNotStrip
    val confidence: Double,
    @Keep
    @DoNotStrip
    val timestamp: Double
) {
  /**
   * Do not call the constructor of this data class from C++, use this factory method instead.
   */
  @Suppress("unused")
  companion object {
    /**
     * Static factory for native callers. Confidence and timestamp are stored as given, with no
     * range check.
     */
    @Keep
    @DoNotStrip
    @JvmStatic
    private fun fromCpp(type: DetectedActivityType, confidence: Double, timestamp: Double): DetectedActivity {
      return DetectedActivity(type, confidence, timestamp)
    }
  }
}
