/*
 * Immutable latitude/longitude value with an optional altitude, which native code builds through
 * the static fromCpp factory; equality and hashing compare all three fields.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip
import java.util.Arrays
import java.util.Objects

@Keep
@DoNotStrip
data class WaypointCoordinate(
    @DoNotStrip @Keep val latitude: Double,
    @DoNotStrip @Keep val longitude: Double,
    @DoNotStrip @Keep val altitude: Double?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is WaypointCoordinate) return false
    // Objects.deepEquals boxes each Double and uses Double.equals, so NaN equals NaN while 0.0 and
    // -0.0 differ; a null altitude matches only another null.
    return Objects.deepEquals(latitude, other.latitude) &&
        Objects.deepEquals(longitude, other.longitude) &&
        Objects.deepEquals(altitude, other.altitude)
  }

  override fun hashCode(): Int {
    return Arrays.deepHashCode(arrayOf<Any?>(latitude, longitude, altitude))
  }

  companion object {
    // Invoked from native code to build the struct
    @DoNotStrip
    @Keep
    @JvmStatic
    private fun fromCpp(latitude: Double, longitude: Double, altitude: Double?): WaypointCoordinate {
      return WaypointCoordinate(latitude, longitude, altitude)
    }
  }
}
