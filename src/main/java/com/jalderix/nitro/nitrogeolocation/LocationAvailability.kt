/*
 * Holds whether location is available, with an optional reason string. Instances come from a
 * private static factory that is kept under its JVM name for reflective or JNI callers, and
 * equality and hashing compare both fields by value.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import annotations.NitroGenerated
import java.util.Arrays
import java.util.Objects

/**
 * Represents the type `LocationAvailability`, backed by a C++ struct.
 */
@Keep
@NitroGenerated
data class LocationAvailability(
  @Keep @NitroGenerated val available: Boolean,
  @Keep @NitroGenerated val reason: String?
) {
  companion object {
    @Keep
    @NitroGenerated
    @JvmStatic
    private fun fromCpp(available: Boolean, reason: String?): LocationAvailability {
      return LocationAvailability(available, reason)
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LocationAvailability) return false
    // For a Boolean and a nullable String this reduces to plain equals, so two null reasons count
    // as equal.
    return Objects.deepEquals(available, other.available) && Objects.deepEquals(reason, other.reason)
  }

  override fun hashCode(): Int {
    // Boxes both fields into an array so they are combined into one hash; a null reason adds 0.
    return Arrays.deepHashCode(arrayOf<Any?>(available, reason))
  }
}
