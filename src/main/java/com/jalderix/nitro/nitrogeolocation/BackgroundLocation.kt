/*
 * Holds one location fix together with its metadata: identifier, source, background flag,
 * provider, mock flag, recording time, detected activity, battery snapshot, coordinates and
 * timestamp. Native code builds instances through the companion's fromCpp. The Keep and DoNotStrip
 * annotations stop code shrinking from removing or renaming the members that path relies on.
 * Equality and hashing cover all ten fields.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip
import java.util.Arrays
import java.util.Objects

@Keep
@DoNotStrip
data class BackgroundLocation (
  @DoNotStrip
  @Keep
  val id: String?,
  @DoNotStrip
  @Keep
  val source: BackgroundLocationSource,
  @DoNotStrip
  @Keep
  val isFromBackground: Boolean,
  @DoNotStrip
  @Keep
  val provider: LocationProviderUsed?,
  @DoNotStrip
  @Keep
  val mocked: Boolean?,
  @DoNotStrip
  @Keep
  val recordedAt: Double,
  @DoNotStrip
  @Keep
  val activity: DetectedActivity?,
  @DoNotStrip
  @Keep
  val battery: BatterySnapshot?,
  @DoNotStrip
  @Keep
  val coords: GeolocationCoordinates,
  @DoNotStrip
  @Keep
  val timestamp: Double
) {
  /**
   * Each field goes through Objects.deepEquals, so the Double fields are compared boxed: NaN
   * equals NaN, while 0.0 and -0.0 count as different.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is BackgroundLocation) return false
    if (!Objects.deepEquals(this.id, other.id)) return false
    if (!Objects.deepEquals(this.source, other.source)) return false
    if (!Objects.deepEquals(this.isFromBackground, other.isFromBackground)) return false
    if (!Objects.deepEquals(this.provider, other.provider)) return false
    if (!Objects.deepEquals(this.mocked, other.mocked)) return false
    if (!Objects.deepEquals(this.recordedAt, other.recordedAt)) return false
    if (!Objects.deepEquals(this.activity, other.activity)) return false
    if (!Objects.deepEquals(this.battery, other.battery)) return false
    if (!Objects.deepEquals(this.coords, other.coords)) return false
    if (!Objects.deepEquals(this.timestamp, other.timestamp)) return false
    return true
  }

  /**
   * Hashes the same ten fields that equals compares, so equal instances always produce the same
   * hash.
   */
  override fun hashCode(): Int {
    return Arrays.deepHashCode(arrayOf<Any?>(id, source, isFromBackground, provider, mocked, recordedAt, activity, battery, coords, timestamp))
  }

  companion object {
      /**
       * Constructor called from C++
       */
      @JvmStatic
      @DoNotStrip
      @Keep
      @Suppress("unused")
      private fun fromCpp(id: String?, source: BackgroundLocationSource, isFromBackground: Boolean, provider: LocationProviderUsed?, mocked: Boolean?, recordedAt: Double, activity: DetectedActivity?, battery: BatterySnapshot?, coords: GeolocationCoordinates, timestamp: Double): BackgroundLocation {
        // Arguments map to constructor parameters by position, so native callers must pass them in
        // exactly this order.
        return BackgroundLocation(id, source, isFromBackground, provider, mocked, recordedAt, activity, battery, coords, timestamp)
      }
  }
}
