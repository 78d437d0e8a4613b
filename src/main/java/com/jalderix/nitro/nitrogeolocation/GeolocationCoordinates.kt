/*
 * Carries one position reading as an immutable value: latitude, longitude and accuracy are always
 * present, while altitude, altitudeAccuracy, heading and speed may be null. Equality and hashing
 * cover all seven fields in declaration order, and fromCpp builds an instance with the same
 * argument order as the constructor.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip
import java.util.Arrays
import java.util.Objects

@Keep
@DoNotStrip
data class GeolocationCoordinates(
  @DoNotStrip
  @Keep
  val latitude: Double,
  @DoNotStrip
  @Keep
  val longitude: Double,
  @DoNotStrip
  @Keep
  val altitude: NullableDouble?,
  @DoNotStrip
  @Keep
  val accuracy: Double,
  @DoNotStrip
  @Keep
  val altitudeAccuracy: NullableDouble?,
  @DoNotStrip
  @Keep
  val heading: NullableDouble?,
  @DoNotStrip
  @Keep
  val speed: NullableDouble?,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is GeolocationCoordinates) return false
    // The Double fields are boxed and compared with Double.equals, so two NaN latitudes count as
    // equal while 0.0 and -0.0 do not.
    return Objects.deepEquals(latitude, other.latitude) &&
      Objects.deepEquals(longitude, other.longitude) &&
      Objects.deepEquals(altitude, other.altitude) &&
      Objects.deepEquals(accuracy, other.accuracy) &&
      Objects.deepEquals(altitudeAccuracy, other.altitudeAccuracy) &&
      Objects.deepEquals(heading, other.heading) &&
      Objects.deepEquals(speed, other.speed)
  }

  /**
   * This stays consistent with equals: deepHashCode uses Double.hashCode for boxed doubles and 0
   * for null fields.
   */
  override fun hashCode(): Int =
    Arrays.deepHashCode(
      arrayOf<Any?>(latitude, longitude, altitude, accuracy, altitudeAccuracy, heading, speed))

  companion object {
    @DoNotStrip
    @Keep
    @Suppress("unused")
    @JvmStatic
    private fun fromCpp(
      latitude: Double,
      longitude: Double,
      altitude: NullableDouble?,
      accuracy: Double,
      altitudeAccuracy: NullableDouble?,
      heading: NullableDouble?,
      speed: NullableDouble?,
    ): GeolocationCoordinates =
      GeolocationCoordinates(latitude, longitude, altitude, accuracy, altitudeAccuracy, heading, speed)
  }
}
