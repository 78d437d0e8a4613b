/*
 * Holds four optional query values (a numeric limit and start point, plus two inclusion flags)
 * that the native side builds through the static factory in the companion and hands to the
 * stored-locations query. Equality and hashing cover all four fields, in the same order, so two
 * instances with matching values are interchangeable as map keys.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import annotations.NitroGenerated
import java.util.Arrays
import java.util.Objects

/**
 * A representation of the JavaScript object `GetStoredBackgroundLocationsOptions`.
 */
@Keep
@NitroGenerated
data class GetStoredBackgroundLocationsOptions(
  @Keep @NitroGenerated val limit: Double?,
  @Keep @NitroGenerated val since: Double?,
  @Keep @NitroGenerated val includeDelivered: Boolean?,
  @Keep @NitroGenerated val includeSynced: Boolean?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is GetStoredBackgroundLocationsOptions) return false
    // Nullable fields are compared by value, and two nulls count as equal; boxed Double equality
    // treats NaN as equal to NaN and 0.0 as different from -0.0.
    return Objects.deepEquals(limit, other.limit) && Objects.deepEquals(since, other.since)
      && Objects.deepEquals(includeDelivered, other.includeDelivered)
      && Objects.deepEquals(includeSynced, other.includeSynced)
  }

  override fun hashCode(): Int {
    // The field order here matches equals, and a null field adds 0, so equal instances always get
    // the same hash.
    return Arrays.deepHashCode(arrayOf<Any?>(limit, since, includeDelivered, includeSynced))
  }

  companion object {
    /**
     * Constructor called from C++
     */
    @Keep
    @NitroGenerated
    @JvmStatic
    private fun fromCpp(
      limit: Double?,
      since: Double?,
      includeDelivered: Boolean?,
      includeSynced: Boolean?
    ): GetStoredBackgroundLocationsOptions {
      // Values are passed through unchanged, with no range or null checks.
      return GetStoredBackgroundLocationsOptions(limit, since, includeDelivered, includeSynced)
    }
  }
}
