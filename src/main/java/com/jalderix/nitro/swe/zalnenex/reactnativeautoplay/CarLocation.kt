package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import o7.a_2

/**
 * Latest fix from the car GPS. When [status] is not [CarLocationStatus.SUCCESS],
 * [latitude] is `null` — check [status] in the subscriber.
 */
@Keep
@a_2
data class CarLocation(
  @Keep
  @a_2
  val status: CarLocationStatus,
  @Keep
  @a_2
  val latitude: Double?,
  @Keep
  @a_2
  val longitude: Double?,
  /** Horizontal accuracy radius in meters. */
  @Keep
  @a_2
  val accuracy: Double?,
  /** Meters above WGS84 ellipsoid. */
  @Keep
  @a_2
  val altitude: Double?,
  /** Meters per second. */
  @Keep
  @a_2
  val speed: Double?,
  /** Bearing in degrees, 0 = north, increasing clockwise. */
  @Keep
  @a_2
  val heading: Double?,
  /** Unix ms (Location.getTime); independent of CarValue freshness. */
  @Keep
  @a_2
  val timestamp: Double?,
  /** Age (ms) since the underlying fix was taken. */
  @Keep
  @a_2
  val fixAgeMs: Double?,
  /** Age (ms) since CarValue envelope was created. */
  @Keep
  @a_2
  val carValueAgeMs: Double?
) {
  companion object {
    @JvmStatic
    @Keep
    @a_2
    private fun fromCpp(
      status: CarLocationStatus,
      latitude: Double?,
      longitude: Double?,
      accuracy: Double?,
      altitude: Double?,
      speed: Double?,
      heading: Double?,
      timestamp: Double?,
      fixAgeMs: Double?,
      carValueAgeMs: Double?
    ): CarLocation {
      return CarLocation(status, latitude, longitude, accuracy, altitude, speed, heading, timestamp, fixAgeMs, carValueAgeMs)
    }
  }
}
