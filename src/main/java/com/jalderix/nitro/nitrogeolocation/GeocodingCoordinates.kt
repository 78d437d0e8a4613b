/*
 * A latitude and longitude pair that compares by value and can also be built through the static
 * fromCpp factory.
 */
package com.jalderix.nitro.nitrogeolocation

import java.util.Objects

data class GeocodingCoordinates(
  val latitude: Double,
  val longitude: Double
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is GeocodingCoordinates) return false
    return Objects.deepEquals(latitude, other.latitude) &&
      Objects.deepEquals(longitude, other.longitude)
  }

  override fun hashCode(): Int {
    // Hashes the boxed doubles by bit pattern, so it agrees with equals, including 0.0 and -0.0
    // counting as different.
    return arrayOf<Double?>(latitude, longitude).contentDeepHashCode()
  }

  @Suppress("unused")
  companion object {
    // Called from native code.
    @JvmStatic
    private fun fromCpp(latitude: Double, longitude: Double): GeocodingCoordinates {
      return GeocodingCoordinates(latitude, longitude)
    }
  }
}
