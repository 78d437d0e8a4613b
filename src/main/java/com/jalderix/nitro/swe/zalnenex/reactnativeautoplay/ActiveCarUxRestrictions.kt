/*
 * Carries the numeric content limits and the list of active restrictions as one value, built from
 * the native side through fromCpp. Equality and hashing are overridden so that the restriction
 * array is compared by its elements, not by reference.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import annotations.NitroGenerated
import java.util.Objects

@Keep
@NitroGenerated
data class ActiveCarUxRestrictions(
  @Keep @NitroGenerated val maxContentDepth: Double,
  @Keep @NitroGenerated val maxCumulativeContentItems: Double,
  @Keep @NitroGenerated val maxRestrictedStringLength: Double,
  @Keep @NitroGenerated val activeRestrictions: Array<CarUxRestrictions>
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ActiveCarUxRestrictions) return false
    // Doubles are compared as boxed values, so NaN equals NaN while 0.0 and -0.0 count as
    // different.
    return Objects.deepEquals(maxContentDepth, other.maxContentDepth) &&
      Objects.deepEquals(maxCumulativeContentItems, other.maxCumulativeContentItems) &&
      Objects.deepEquals(maxRestrictedStringLength, other.maxRestrictedStringLength) &&
      Objects.deepEquals(activeRestrictions, other.activeRestrictions)
  }

  override fun hashCode(): Int {
    // Hashes the array's elements rather than its identity, so the hash agrees with equals.
    return arrayOf<Any?>(maxContentDepth, maxCumulativeContentItems, maxRestrictedStringLength, activeRestrictions).contentDeepHashCode()
  }

  companion object {
    /**
     * Kept and made static so that callers outside Kotlin can reach this private factory.
     */
    @Keep
    @NitroGenerated
    @JvmStatic
    private fun fromCpp(maxContentDepth: Double, maxCumulativeContentItems: Double, maxRestrictedStringLength: Double, activeRestrictions: Array<CarUxRestrictions>): ActiveCarUxRestrictions {
      return ActiveCarUxRestrictions(maxContentDepth, maxCumulativeContentItems, maxRestrictedStringLength, activeRestrictions)
    }
  }
}
