/*
 * Gathers geolocation request settings passed in from C++. They cover timing, accuracy, update
 * interval and distance filtering, plus platform-specific behaviour such as activityType and the
 * background indicator. Every field is nullable, so a null means the caller left that setting
 * unset. Because this is a data class, instances compare by value and can be copied with single
 * fields changed.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import annotations.NitroGenerated

@Keep
@NitroGenerated
public data class CompatGeolocationOptions(
  @Keep
  @NitroGenerated
  public val timeout: Double?,
  @Keep
  @NitroGenerated
  public val maximumAge: Double?,
  @Keep
  @NitroGenerated
  public val enableHighAccuracy: Boolean?,
  @Keep
  @NitroGenerated
  public val accuracy: LocationAccuracyOptions?,
  @Keep
  @NitroGenerated
  public val interval: Double?,
  @Keep
  @NitroGenerated
  public val fastestInterval: Double?,
  @Keep
  @NitroGenerated
  public val distanceFilter: Double?,
  @Keep
  @NitroGenerated
  public val useSignificantChanges: Boolean?,
  @Keep
  @NitroGenerated
  public val activityType: IOSActivityType?,
  @Keep
  @NitroGenerated
  public val pausesLocationUpdatesAutomatically: Boolean?,
  @Keep
  @NitroGenerated
  public val showsBackgroundLocationIndicator: Boolean?
) {
  /**
   * C++ accesses the constructor via the "fromCpp" function.
   */
  companion object {
    /**
     * Kotlin callers cannot see this private method, but JNI calls ignore Kotlin visibility, so
     * native code can still invoke it as a static method.
     */
    @JvmStatic
    @Keep
    @NitroGenerated
    private fun fromCpp(timeout: Double?, maximumAge: Double?, enableHighAccuracy: Boolean?, accuracy: LocationAccuracyOptions?, interval: Double?, fastestInterval: Double?, distanceFilter: Double?, useSignificantChanges: Boolean?, activityType: IOSActivityType?, pausesLocationUpdatesAutomatically: Boolean?, showsBackgroundLocationIndicator: Boolean?): CompatGeolocationOptions {
      // All eleven arguments are forwarded by position, so their order must match the
      // constructor's parameters exactly.
      return CompatGeolocationOptions(timeout, maximumAge, enableHighAccuracy, accuracy, interval, fastestInterval, distanceFilter, useSignificantChanges, activityType, pausesLocationUpdatesAutomatically, showsBackgroundLocationIndicator)
    }
  }
}
