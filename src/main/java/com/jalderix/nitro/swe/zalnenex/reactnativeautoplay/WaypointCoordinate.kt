package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import java.util.Arrays
import java.util.Objects

@Keep
@o7.a_2
data class WaypointCoordinate(
    @o7.a_2 @Keep val latitude: Double,
    @o7.a_2 @Keep val longitude: Double,
    @o7.a_2 @Keep val altitude: Double?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is WaypointCoordinate) return false
    // Compared as boxed Doubles, so NaN equals NaN, 0.0 differs from -0.0, and two null altitudes
    // are equal.
    return Objects.deepEquals(latitude, other.latitude) &&
        Objects.deepEquals(longitude, other.longitude) &&
        Objects.deepEquals(altitude, other.altitude)
  }

  override fun hashCode(): Int {
    // Hashes the same boxed values, so the result agrees with equals.
    return Arrays.deepHashCode(arrayOf<Any?>(latitude, longitude, altitude))
  }

  companion object {
    // Invoked from native code to build the struct
    @o7.a_2
    @Keep
    @JvmStatic
    private fun fromCpp(latitude: Double, longitude: Double, altitude: Double?): WaypointCoordinate {
      return WaypointCoordinate(latitude, longitude, altitude)
    }
  }
}
