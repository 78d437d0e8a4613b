/*
 * Holds optional filters for reading stored background events and gives them value semantics.
 * Equality and hashing treat the types array by its elements, not by reference, and native code
 * builds instances through the static factory in the companion object.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip
import java.util.Objects
import kotlin.jvm.JvmStatic

data class GetStoredBackgroundEventsOptions(
  val types: Array<BackgroundEventType>?,
  val limit: Double?,
  val since: Double?,
  val includeDelivered: Boolean?
) {
  // Arrays are compared and hashed by content
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is GetStoredBackgroundEventsOptions) return false
    // Objects.deepEquals treats two null fields as equal, so two instances with all filters absent
    // compare equal.
    return Objects.deepEquals(types, other.types) &&
      Objects.deepEquals(limit, other.limit) &&
      Objects.deepEquals(since, other.since) &&
      Objects.deepEquals(includeDelivered, other.includeDelivered)
  }

  override fun hashCode(): Int {
    // Wrapping the fields in an array lets contentDeepHashCode hash the types array by its
    // elements, so equal instances get equal hashes, and null fields hash without error.
    return arrayOf(types, limit, since, includeDelivered).contentDeepHashCode()
  }

  companion object {
    // Called from native code
    @JvmStatic
    @DoNotStrip
    @Keep
    private fun fromCpp(types: Array<BackgroundEventType>?, limit: Double?, since: Double?, includeDelivered: Boolean?): GetStoredBackgroundEventsOptions {
      return GetStoredBackgroundEventsOptions(types, limit, since, includeDelivered)
    }
  }
}
