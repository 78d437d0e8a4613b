/*
 * Latitude and longitude with an optional accuracy, compared by value and also creatable through
 * the static fromCpp factory.
 */
package com.jalderix.nitro.nitrogeolocation

import java.util.Objects

data class GeocodedLocation(
  val latitude: Double,
  val longitude: Double,
  val accuracy: Double?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is GeocodedLocation) return false
    // Compares boxed values, so NaN matches NaN while 0.0 and -0.0 do not, unlike the == operator
    // on Double.
    return Objects.deepEquals(latitude, other.latitude) &&
      Objects.deepEquals(longitude, other.longitude) &&
      Objects.deepEquals(accuracy, other.accuracy)
  }

  override fun hashCode(): Int {
    return arrayOf<Double?>(latitude, longitude, accuracy).contentDeepHashCode()
  }

  @Suppress("unused")
  companion object {
    // Called from native code.
    @JvmStatic
    private fun fromCpp(latitude: Double, longitude: Double, accuracy: Double?): GeocodedLocation {
      return GeocodedLocation(latitude, longitude, accuracy)
    }
  }
}
