package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep

/**
 * Kept under its exact name so native code can look up and build this class.
 */
@Keep
@o7.a_2
data class CompatGeolocationResponse(
    @Keep
    @o7.a_2
    val coords: GeolocationCoordinates,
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
     * Native code builds instances only through this static factory. Keep its parameter order
     * identical to the constructor's.
     */
    @Keep
    @o7.a_2
    @JvmStatic
    private fun fromCpp(coords: GeolocationCoordinates, timestamp: Double): CompatGeolocationResponse {
      return CompatGeolocationResponse(coords, timestamp)
    }
  }
}
