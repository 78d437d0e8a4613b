/*
 * Describes a circular geofence as an immutable value: a center given by latitude and longitude, a
 * radius, optional notify flags for each transition, optional timing values, and an optional
 * metadata map whose values are a variant type. The static fromCpp factory builds instances field
 * for field. equals, hashCode and toString each cover all ten fields in declaration order.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import annotations.NitroGenerated
import java.util.Arrays
import java.util.Objects

/**
 * Represents a geofence region.
 */
@Keep
@NitroGenerated
data class GeofenceRegion(
  @Keep
  @NitroGenerated
  val identifier: String,
  @Keep
  @NitroGenerated
  val latitude: Double,
  @Keep
  @NitroGenerated
  val longitude: Double,
  @Keep
  @NitroGenerated
  val radius: Double,
  @Keep
  @NitroGenerated
  val notifyOnEntry: Boolean?,
  @Keep
  @NitroGenerated
  val notifyOnExit: Boolean?,
  @Keep
  @NitroGenerated
  val notifyOnDwell: Boolean?,
  @Keep
  @NitroGenerated
  val loiteringDelay: Double?,
  @Keep
  @NitroGenerated
  val expirationDuration: Double?,
  @Keep
  @NitroGenerated
  val metadata: Map<String, Variant_NullType_Boolean_String_Double>?
) {
  @Suppress("KotlinJniMissingFunction", "unused")
  companion object {
    @Keep
    @NitroGenerated
    @JvmStatic
    private fun fromCpp(identifier: String, latitude: Double, longitude: Double, radius: Double, notifyOnEntry: Boolean?, notifyOnExit: Boolean?, notifyOnDwell: Boolean?, loiteringDelay: Double?, expirationDuration: Double?, metadata: Map<String, Variant_NullType_Boolean_String_Double>?): GeofenceRegion {
      return GeofenceRegion(identifier, latitude, longitude, radius, notifyOnEntry, notifyOnExit, notifyOnDwell, loiteringDelay, expirationDuration, metadata)
    }
  }

  /**
   * Doubles compare through boxed Double.equals, so a NaN latitude equals another NaN, while a
   * radius of 0.0 differs from -0.0. A null optional equals only null, and metadata uses Map
   * equality.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is GeofenceRegion) return false
    return Objects.deepEquals(identifier, other.identifier) &&
      Objects.deepEquals(latitude, other.latitude) &&
      Objects.deepEquals(longitude, other.longitude) &&
      Objects.deepEquals(radius, other.radius) &&
      Objects.deepEquals(notifyOnEntry, other.notifyOnEntry) &&
      Objects.deepEquals(notifyOnExit, other.notifyOnExit) &&
      Objects.deepEquals(notifyOnDwell, other.notifyOnDwell) &&
      Objects.deepEquals(loiteringDelay, other.loiteringDelay) &&
      Objects.deepEquals(expirationDuration, other.expirationDuration) &&
      Objects.deepEquals(metadata, other.metadata)
  }

  /**
   * Boxes every field into one array, so the hash follows the same Double and Map rules as equals.
   */
  override fun hashCode(): Int {
    return Arrays.deepHashCode(arrayOf<Any?>(identifier, latitude, longitude, radius, notifyOnEntry, notifyOnExit, notifyOnDwell, loiteringDelay, expirationDuration, metadata))
  }

  override fun toString(): String {
    return "GeofenceRegion(identifier=$identifier, latitude=$latitude, longitude=$longitude, radius=$radius, notifyOnEntry=$notifyOnEntry, notifyOnExit=$notifyOnExit, notifyOnDwell=$notifyOnDwell, loiteringDelay=$loiteringDelay, expirationDuration=$expirationDuration, metadata=$metadata)"
  }
}
