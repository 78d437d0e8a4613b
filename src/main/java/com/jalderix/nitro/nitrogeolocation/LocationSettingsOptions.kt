/*
 * Holds seven optional location-settings values, any of which may be null, and gives them value
 * equality. equals and hashCode read the same seven fields, so instances that compare equal also
 * hash alike. The companion's fromCpp only forwards its arguments to the constructor.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip
import java.util.Objects
import kotlin.jvm.JvmStatic

data class LocationSettingsOptions(
  val enableHighAccuracy: Boolean?,
  val accuracy: LocationAccuracyOptions?,
  val interval: Double?,
  val fastestInterval: Double?,
  val distanceFilter: Double?,
  val alwaysShow: Boolean?,
  val needBle: Boolean?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LocationSettingsOptions) return false
    // deepEquals treats two nulls as equal and null against a value as unequal; for the Double
    // fields it defers to Double.equals, so NaN matches NaN while 0.0 and -0.0 differ.
    return Objects.deepEquals(enableHighAccuracy, other.enableHighAccuracy) &&
      Objects.deepEquals(accuracy, other.accuracy) &&
      Objects.deepEquals(interval, other.interval) &&
      Objects.deepEquals(fastestInterval, other.fastestInterval) &&
      Objects.deepEquals(distanceFilter, other.distanceFilter) &&
      Objects.deepEquals(alwaysShow, other.alwaysShow) &&
      Objects.deepEquals(needBle, other.needBle)
  }

  override fun hashCode(): Int {
    // Null elements hash as 0, matching equals; any field added to equals must be added here too.
    return arrayOf<Any?>(
      enableHighAccuracy,
      accuracy,
      interval,
      fastestInterval,
      distanceFilter,
      alwaysShow,
      needBle
    ).contentDeepHashCode()
  }

  companion object {
    // Invoked from native code to construct the struct.
    @JvmStatic
    @DoNotStrip
    @Keep
    private fun fromCpp(
      enableHighAccuracy: Boolean?,
      accuracy: LocationAccuracyOptions?,
      interval: Double?,
      fastestInterval: Double?,
      distanceFilter: Double?,
      alwaysShow: Boolean?,
      needBle: Boolean?
    ): LocationSettingsOptions {
      // Arguments pass through unchanged in declaration order, so the native caller must supply
      // them in the constructor's order.
      return LocationSettingsOptions(
        enableHighAccuracy,
        accuracy,
        interval,
        fastestInterval,
        distanceFilter,
        alwaysShow,
        needBle
      )
    }
  }
}
