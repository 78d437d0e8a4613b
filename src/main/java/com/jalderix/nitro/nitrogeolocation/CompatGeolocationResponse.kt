package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Kept under its exact name so native code can look up and build this class.
 */
@Keep
@DoNotStrip
data class CompatGeolocationResponse(
    @Keep
    @DoNotStrip
    val coords: GeolocationCoordinates,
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
     * Native code builds instances only through this static factory. Keep its parameter order
     * identical to the constructor's.
     */
    @Keep
    @DoNotStrip
    @JvmStatic
    private fun fromCpp(coords: GeolocationCoordinates, timestamp: Double): CompatGeolocationResponse {
      return CompatGeolocationResponse(coords, timestamp)
    }
  }
}
