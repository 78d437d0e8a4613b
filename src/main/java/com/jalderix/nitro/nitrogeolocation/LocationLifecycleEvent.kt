/*
 * Pairs a paused or resumed state with a Double timestamp, built through a kept private static
 * factory, with value equality over both fields.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import annotations.NitroGenerated
import java.util.Arrays
import java.util.Objects

/**
 * Represents the type `LocationLifecycleEvent`, backed by a C++ struct.
 */
@Keep
@NitroGenerated
data class LocationLifecycleEvent(
  @Keep @NitroGenerated val state: LocationLifecycleState,
  @Keep @NitroGenerated val timestamp: Double
) {
  companion object {
    /**
     * Kept for the same non-Kotlin callers, as it is private and otherwise unused here.
     */
    @Keep
    @NitroGenerated
    @JvmStatic
    private fun fromCpp(state: LocationLifecycleState, timestamp: Double): LocationLifecycleEvent {
      return LocationLifecycleEvent(state, timestamp)
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LocationLifecycleEvent) return false
    // The boxed timestamp is compared with Double.equals, so NaN equals NaN while 0.0 and -0.0
    // differ, unlike ==.
    return Objects.deepEquals(state, other.state) && Objects.deepEquals(timestamp, other.timestamp)
  }

  override fun hashCode(): Int {
    // Double.hashCode follows the same bit pattern as the equals above, so equal events always
    // hash alike.
    return Arrays.deepHashCode(arrayOf<Any?>(state, timestamp))
  }
}
