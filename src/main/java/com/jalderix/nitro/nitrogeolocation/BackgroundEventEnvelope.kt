/*
 * Holds one background event as an immutable value that native code builds through fromCpp. It
 * carries an id, a BackgroundEventType tag, a timestamp and a delivery flag, plus six nullable
 * payload slots. Equality and hashing are overridden to compare fields with Objects.deepEquals and
 * contentDeepHashCode, so the two stay consistent when envelopes are used in sets or maps.
 */
package com.jalderix.nitro.nitrogeolocation

import java.util.Objects
import kotlin.jvm.JvmStatic

/**
 * A Nitro data class that represents the BackgroundEventEnvelope struct,
 * which is defined in C++.
 */
data class BackgroundEventEnvelope(
  val location: BackgroundLocation?,
  val geofence: GeofenceEvent?,
  val activity: DetectedActivity?,
  val providerStatus: LocationProviderStatus?,
  val result: BackgroundHttpSyncResult?,
  val error: LocationError?,
  val id: String,
  val type: BackgroundEventType,
  val timestamp: Double,
  val deliveredToJS: Boolean
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is BackgroundEventEnvelope) return false
    // Nothing here ties type to which payloads are set, so two envelopes with the same type but
    // different null payloads are unequal. The Double timestamp is boxed, so NaN equals NaN while
    // 0.0 differs from -0.0.
    return Objects.deepEquals(location, other.location) && Objects.deepEquals(geofence, other.geofence)
      && Objects.deepEquals(activity, other.activity)
      && Objects.deepEquals(providerStatus, other.providerStatus)
      && Objects.deepEquals(result, other.result) && Objects.deepEquals(error, other.error)
      && Objects.deepEquals(id, other.id) && Objects.deepEquals(type, other.type)
      && Objects.deepEquals(timestamp, other.timestamp)
      && Objects.deepEquals(deliveredToJS, other.deliveredToJS)
  }

  override fun hashCode(): Int {
    return arrayOf(location, geofence, activity, providerStatus, result, error, id, type, timestamp, deliveredToJS).contentDeepHashCode()
  }

  companion object {
    /** Constructs an instance from native (C++) code. */
    @JvmStatic
    private fun fromCpp(location: BackgroundLocation?, geofence: GeofenceEvent?, activity: DetectedActivity?, providerStatus: LocationProviderStatus?, result: BackgroundHttpSyncResult?, error: LocationError?, id: String, type: BackgroundEventType, timestamp: Double, deliveredToJS: Boolean): BackgroundEventEnvelope {
      return BackgroundEventEnvelope(location, geofence, activity, providerStatus, result, error, id, type, timestamp, deliveredToJS)
    }
  }
}
