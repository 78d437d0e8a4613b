package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep

@Keep
@o7.a_2
data class DetectedActivity(
    @Keep
    @o7.a_2
    val type: DetectedActivityType,
    @Keep
    @o7.a_2
    val confidence: Double,
    @Keep
    @o7.a_2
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
    @o7.a_2
    @JvmStatic
    private fun fromCpp(type: DetectedActivityType, confidence: Double, timestamp: Double): DetectedActivity {
      return DetectedActivity(type, confidence, timestamp)
    }
  }
}
