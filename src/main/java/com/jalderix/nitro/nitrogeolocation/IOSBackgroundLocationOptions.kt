/*
 * Holds background location settings as an immutable value with one required activity type and
 * five nullable fields. Equality and hashing both look at all six fields, so two instances built
 * from the same values match and hash alike. The companion's fromCpp builds an instance from the
 * same six arguments in constructor order.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import annotations.NitroGenerated
import java.util.Arrays
import java.util.Objects

@Keep
@NitroGenerated
data class IOSBackgroundLocationOptions(
  @field:Keep @field:NitroGenerated val activityType: IOSBackgroundActivityType,
  @field:Keep @field:NitroGenerated val pausesLocationUpdatesAutomatically: Boolean?,
  @field:Keep @field:NitroGenerated val showsBackgroundLocationIndicator: Boolean?,
  @field:Keep @field:NitroGenerated val useSignificantChanges: Boolean?,
  @field:Keep @field:NitroGenerated val deferredUpdatesDistance: Double?,
  @field:Keep @field:NitroGenerated val deferredUpdatesInterval: Double?
) {
  /**
   * Returns true at once for the same reference and false for any other type; otherwise all six
   * fields must match, and two nulls count as equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is IOSBackgroundLocationOptions) return false
    return Objects.deepEquals(activityType, other.activityType) &&
      Objects.deepEquals(pausesLocationUpdatesAutomatically, other.pausesLocationUpdatesAutomatically) &&
      Objects.deepEquals(showsBackgroundLocationIndicator, other.showsBackgroundLocationIndicator) &&
      Objects.deepEquals(useSignificantChanges, other.useSignificantChanges) &&
      Objects.deepEquals(deferredUpdatesDistance, other.deferredUpdatesDistance) &&
      Objects.deepEquals(deferredUpdatesInterval, other.deferredUpdatesInterval)
  }

  /**
   * Hashes the same six fields that equals compares, in declaration order, so equal instances give
   * equal codes; a null field hashes as 0.
   */
  override fun hashCode(): Int {
    return Arrays.deepHashCode(arrayOf<Any?>(activityType, pausesLocationUpdatesAutomatically, showsBackgroundLocationIndicator, useSignificantChanges, deferredUpdatesDistance, deferredUpdatesInterval))
  }

  companion object {
    // Entry point used by native code to build an instance
    @Keep
    @NitroGenerated
    @JvmStatic
    private fun fromCpp(
      activityType: IOSBackgroundActivityType,
      pausesLocationUpdatesAutomatically: Boolean?,
      showsBackgroundLocationIndicator: Boolean?,
      useSignificantChanges: Boolean?,
      deferredUpdatesDistance: Double?,
      deferredUpdatesInterval: Double?
    ): IOSBackgroundLocationOptions = IOSBackgroundLocationOptions(activityType, pausesLocationUpdatesAutomatically, showsBackgroundLocationIndicator, useSignificantChanges, deferredUpdatesDistance, deferredUpdatesInterval)
  }
}
