/*
 * Groups Android background-tracking settings: an optional provider, a required foreground-service
 * configuration and two optional permission-request flags. Equality and hashing cover all four
 * fields, so two option sets match only when every field does, and the nested foreground-service
 * object is compared through its own equals. A private static factory rebuilds an instance from
 * its four values in declaration order.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import annotations.NitroGenerated
import java.util.Arrays
import java.util.Objects

/**
 * Configures Android background location provider and foreground service behavior.
 */
@Keep
@NitroGenerated
data class AndroidBackgroundLocationOptions(
  /**
   * Android background location provider.
   */
  @Keep @NitroGenerated val locationProvider: AndroidBackgroundProvider?,
  /**
   * Foreground service configuration used by Android background tracking.
   */
  @Keep @NitroGenerated val foregroundService: AndroidForegroundServiceOptions,
  /**
   * Ask for notification permission before foreground tracking.
   */
  @Keep @NitroGenerated val requestNotificationPermission: Boolean?,
  /**
   * Ask to ignore battery optimizations before foreground tracking.
   */
  @Keep @NitroGenerated val requestIgnoreBatteryOptimizations: Boolean?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AndroidBackgroundLocationOptions) return false
    // A null provider or null flag matches only another null, so an unset option differs from one
    // set explicitly.
    return Objects.deepEquals(locationProvider, other.locationProvider)
      && Objects.deepEquals(foregroundService, other.foregroundService)
      && Objects.deepEquals(requestNotificationPermission, other.requestNotificationPermission)
      && Objects.deepEquals(requestIgnoreBatteryOptimizations, other.requestIgnoreBatteryOptimizations)
  }

  override fun hashCode(): Int {
    // Hashes the four fields in the same order that equals compares them, so equal instances get
    // equal hash codes.
    return Arrays.deepHashCode(arrayOf<Any?>(locationProvider, foregroundService, requestNotificationPermission,
      requestIgnoreBatteryOptimizations))
  }

  companion object {
    @Keep
    @NitroGenerated
    @JvmStatic
    private fun fromCpp(
      locationProvider: AndroidBackgroundProvider?,
      foregroundService: AndroidForegroundServiceOptions,
      requestNotificationPermission: Boolean?,
      requestIgnoreBatteryOptimizations: Boolean?
    ): AndroidBackgroundLocationOptions {
      return AndroidBackgroundLocationOptions(
locationProvider,
foregroundService,
requestNotificationPermission,
requestIgnoreBatteryOptimizations
      );
    }
  }
}
