/*
 * Holds four optional telemetry entries for a vehicle, and any of them may be null. equals and
 * hashCode are overridden so that both use the deep helpers in java.util and stay consistent with
 * each other.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip
import java.util.Arrays
import java.util.Objects

@Keep
@DoNotStrip
data class VehicleTelemetryItem(
  @DoNotStrip
  @Keep
  val name: StringTelemetryItem?,
  @DoNotStrip
  @Keep
  val year: NumericTelemetryItem?,
  @DoNotStrip
  @Keep
  val manufacturer: StringTelemetryItem?,
  @DoNotStrip
  @Keep
  val batteryCapacity: NumericTelemetryItem?
) {
  /**
   * A null field on both sides counts as equal. A non-array field falls back to that item type's
   * own equals.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is VehicleTelemetryItem) return false
    return Objects.deepEquals(name, other.name) && Objects.deepEquals(year, other.year) &&
      Objects.deepEquals(manufacturer, other.manufacturer) &&
      Objects.deepEquals(batteryCapacity, other.batteryCapacity)
  }

  /**
   * The order of the fields in this array matters: swapping two entries changes the hash.
   */
  override fun hashCode(): Int {
    return Arrays.deepHashCode(arrayOf(name, year, manufacturer, batteryCapacity))
  }

  companion object {
    // Called from native code.
    @Keep
    @DoNotStrip
    @JvmStatic
    private fun fromCpp(name: StringTelemetryItem?, year: NumericTelemetryItem?, manufacturer: StringTelemetryItem?, batteryCapacity: NumericTelemetryItem?): VehicleTelemetryItem {
      return VehicleTelemetryItem(name, year, manufacturer, batteryCapacity)
    }
  }
}
