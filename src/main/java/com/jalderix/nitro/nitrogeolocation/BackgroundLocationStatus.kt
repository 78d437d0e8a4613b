/*
 * Snapshot of the background location service as reported by native code. It holds run and
 * configuration flags, foreground and background permission states, optional accuracy and provider
 * details, stored counts, per-platform sub-statuses and the last error. Instances come from
 * fromCpp or the constructor, and equals and hashCode compare every field by value, so two
 * snapshots can be checked for a change.
 */
package com.jalderix.nitro.nitrogeolocation

import java.util.Objects
import kotlin.jvm.JvmStatic

/**
 * A Nitro data class that represents the BackgroundLocationStatus struct,
 * which is defined in C++.
 */
data class BackgroundLocationStatus(
  val state: BackgroundLocationState,
  val isRunning: Boolean,
  val isConfigured: Boolean,
  val foregroundPermission: PermissionStatus,
  val backgroundPermission: BackgroundPermissionStatus,
  val accuracyAuthorization: AccuracyAuthorization?,
  val locationServicesEnabled: Boolean,
  val providerStatus: LocationProviderStatus?,
  val storedLocationCount: Double,
  val storedEventCount: Double,
  val geofenceCount: Double,
  val android: AndroidBackgroundLocationStatus?,
  val ios: IOSBackgroundLocationStatus?,
  val lastError: LocationError?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is BackgroundLocationStatus) return false
    // The counts are Doubles, so a count of 3 matches only 3.0. Because deepEquals works on boxed
    // Doubles, NaN equals NaN and 0.0 differs from -0.0.
    return Objects.deepEquals(state, other.state) && Objects.deepEquals(isRunning, other.isRunning)
      && Objects.deepEquals(isConfigured, other.isConfigured)
      && Objects.deepEquals(foregroundPermission, other.foregroundPermission)
      && Objects.deepEquals(backgroundPermission, other.backgroundPermission)
      && Objects.deepEquals(accuracyAuthorization, other.accuracyAuthorization)
      && Objects.deepEquals(locationServicesEnabled, other.locationServicesEnabled)
      && Objects.deepEquals(providerStatus, other.providerStatus)
      && Objects.deepEquals(storedLocationCount, other.storedLocationCount)
      && Objects.deepEquals(storedEventCount, other.storedEventCount)
      && Objects.deepEquals(geofenceCount, other.geofenceCount)
      && Objects.deepEquals(android, other.android) && Objects.deepEquals(ios, other.ios)
      && Objects.deepEquals(lastError, other.lastError)
  }

  override fun hashCode(): Int {
    // contentDeepHashCode hashes the nullable nested structs through their own hashCode, with null
    // contributing 0, so it agrees with the field-by-field equals above.
    return arrayOf(state, isRunning, isConfigured, foregroundPermission, backgroundPermission, accuracyAuthorization, locationServicesEnabled, providerStatus, storedLocationCount, storedEventCount, geofenceCount, android, ios, lastError).contentDeepHashCode()
  }

  /**
   * fromCpp is private yet marked JvmStatic so that native code can reach it as a static method
   * through JNI, which ignores Kotlin visibility. Kotlin callers use the constructor.
   */
  companion object {
    /** Constructs an instance from native (C++) code. */
    @JvmStatic
    private fun fromCpp(state: BackgroundLocationState, isRunning: Boolean, isConfigured: Boolean, foregroundPermission: PermissionStatus, backgroundPermission: BackgroundPermissionStatus, accuracyAuthorization: AccuracyAuthorization?, locationServicesEnabled: Boolean, providerStatus: LocationProviderStatus?, storedLocationCount: Double, storedEventCount: Double, geofenceCount: Double, android: AndroidBackgroundLocationStatus?, ios: IOSBackgroundLocationStatus?, lastError: LocationError?): BackgroundLocationStatus {
      return BackgroundLocationStatus(state, isRunning, isConfigured, foregroundPermission, backgroundPermission, accuracyAuthorization, locationServicesEnabled, providerStatus, storedLocationCount, storedEventCount, geofenceCount, android, ios, lastError)
    }
  }
}
