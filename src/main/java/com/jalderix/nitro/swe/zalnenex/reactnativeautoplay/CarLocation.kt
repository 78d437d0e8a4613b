package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Latest fix from the car GPS. When [status] is not [CarLocationStatus.SUCCESS],
 * [latitude] is `null` — check [status] in the subscriber.
 */
@Keep
@DoNotStrip
data class CarLocation(
  @Keep
  @DoNotStrip
  val status: CarLocationStatus,
  @Keep
  @DoNotStrip
  val latitude: Double?,
  @Keep
  @DoNotStrip
  val longitude: Double?,
  /** Horizontal accuracy radius in meters. */
  @Keep
  @DoNotStrip
  val accuracy: Double?,
  /** Meters above WGS84 ellipsoid. */
  @Keep
  @DoNotStrip
  val altitude: Double?,
  /** Meters per second. */
  @Keep
  @DoNotStrip
  val speed: Double?,
  /** Bearing in degrees, 0 = north, increasing clockwise. */
  @Keep
  @DoNotStrip
  val heading: Double?,
  /** Unix ms (Location.getTime); independent of CarValue freshness. */
  @Keep
  @DoNotStrip
  val timestamp: Double?,
  /** Age (ms) since the underlying fix was taken. */
  @Keep
  @DoNotStrip
  val fixAgeMs: Double?,
  /** Age (ms) since CarValue envelope was created. */
  @Keep
  @DoNotStrip
  val carValueAgeMs: Double?
) {
  companion object {
    @JvmStatic
    @Keep
    @DoNotStrip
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
