/*
 * Holds one stored location fix. It carries delivery and sync flags, creation and recording times,
 * a source, optional provider, mocked, activity and battery details, coordinates and a timestamp.
 * Equality and hashing both use all thirteen fields in the same order, and the companion's fromCpp
 * is the static builder for instances created from native code.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import annotations.NitroGenerated
import java.util.Arrays
import java.util.Objects

@Keep
@NitroGenerated
data class StoredBackgroundLocation(
  @Keep
  @NitroGenerated
  val id: String,
  @Keep
  @NitroGenerated
  val deliveredToJS: Boolean,
  @Keep
  @NitroGenerated
  val synced: Boolean,
  @Keep
  @NitroGenerated
  val createdAt: Double,
  @Keep
  @NitroGenerated
  val source: BackgroundLocationSource,
  @Keep
  @NitroGenerated
  val isFromBackground: Boolean,
  @Keep
  @NitroGenerated
  val provider: LocationProviderUsed?,
  @Keep
  @NitroGenerated
  val mocked: Boolean?,
  @Keep
  @NitroGenerated
  val recordedAt: Double,
  @Keep
  @NitroGenerated
  val activity: DetectedActivity?,
  @Keep
  @NitroGenerated
  val battery: BatterySnapshot?,
  @Keep
  @NitroGenerated
  val coords: GeolocationCoordinates,
  @Keep
  @NitroGenerated
  val timestamp: Double
) {
  /**
   * Objects.deepEquals reduces to plain equals for these non-array fields, so two nullable fields
   * match when both are null. The Double fields are boxed, so Double.equals applies: NaN equals
   * NaN, while 0.0 and -0.0 differ.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is StoredBackgroundLocation) return false
    return Objects.deepEquals(id, other.id) &&
      Objects.deepEquals(deliveredToJS, other.deliveredToJS) &&
      Objects.deepEquals(synced, other.synced) &&
      Objects.deepEquals(createdAt, other.createdAt) &&
      Objects.deepEquals(source, other.source) &&
      Objects.deepEquals(isFromBackground, other.isFromBackground) &&
      Objects.deepEquals(provider, other.provider) &&
      Objects.deepEquals(mocked, other.mocked) &&
      Objects.deepEquals(recordedAt, other.recordedAt) &&
      Objects.deepEquals(activity, other.activity) &&
      Objects.deepEquals(battery, other.battery) &&
      Objects.deepEquals(coords, other.coords) &&
      Objects.deepEquals(timestamp, other.timestamp)
  }

  /**
   * Arrays.deepHashCode covers the same fields in the same order as equals, so equal instances
   * always hash alike. Null fields add 0, and Doubles hash by their bits, which keeps this
   * consistent with the NaN and -0.0 behaviour of equals.
   */
  override fun hashCode(): Int {
    return Arrays.deepHashCode(
      arrayOf<Any?>(
        id,
        deliveredToJS,
        synced,
        createdAt,
        source,
        isFromBackground,
        provider,
        mocked,
        recordedAt,
        activity,
        battery,
        coords,
        timestamp
      )
    )
  }

  companion object {
    // Entry point used by native code to build instances
    @Keep
    @NitroGenerated
    @Suppress("unused")
    @JvmStatic
    private fun fromCpp(
      id: String,
      deliveredToJS: Boolean,
      synced: Boolean,
      createdAt: Double,
      source: BackgroundLocationSource,
      isFromBackground: Boolean,
      provider: LocationProviderUsed?,
      mocked: Boolean?,
      recordedAt: Double,
      activity: DetectedActivity?,
      battery: BatterySnapshot?,
      coords: GeolocationCoordinates,
      timestamp: Double
    ): StoredBackgroundLocation = StoredBackgroundLocation(
      id,
      deliveredToJS,
      synced,
      createdAt,
      source,
      isFromBackground,
      provider,
      mocked,
      recordedAt,
      activity,
      battery,
      coords,
      timestamp
    )
  }
}
