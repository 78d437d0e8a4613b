/*
 * Holds one geofence transition report as an immutable value: the region that fired, the
 * transition kind, an optional location and a numeric timestamp. Instances are built through the
 * static fromCpp factory. equals and hashCode both cover all four fields, so two events match only
 * when every field matches.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import annotations.NitroGenerated
import java.util.Arrays
import java.util.Objects

/**
 * Event data that occurs when a geofence transition happens.
 * Contains the geofence region that was triggered, the transition type, and the location where it occurred.
 */
@Keep
@NitroGenerated
data class GeofenceEvent(
  @Keep
  @NitroGenerated
  val region: GeofenceRegion,
  @Keep
  @NitroGenerated
  val transition: GeofenceTransition,
  @Keep
  @NitroGenerated
  val location: BackgroundLocation?,
  @Keep
  @NitroGenerated
  val timestamp: Double
) {
  @Suppress("KotlinJniMissingFunction", "unused")
  companion object {
    @Keep
    @NitroGenerated
    @JvmStatic
    private fun fromCpp(region: GeofenceRegion, transition: GeofenceTransition, location: BackgroundLocation?, timestamp: Double): GeofenceEvent {
      return GeofenceEvent(region, transition, location, timestamp)
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is GeofenceEvent) return false
    return Objects.deepEquals(region, other.region) &&
      Objects.deepEquals(transition, other.transition) &&
      Objects.deepEquals(location, other.location) &&
      Objects.deepEquals(timestamp, other.timestamp)
  }

  override fun hashCode(): Int {
    return Arrays.deepHashCode(arrayOf<Any?>(region, transition, location, timestamp))
  }
}
