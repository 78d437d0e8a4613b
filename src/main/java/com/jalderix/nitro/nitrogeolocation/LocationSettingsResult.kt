/*
 * Pairs a settings outcome with a provider status as one immutable value, which native code builds
 * through the private static fromCpp factory. Equality and hashing are overridden over both
 * fields, so two results are equal exactly when outcome and providerStatus both compare equal.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import annotations.NitroGenerated
import java.util.Arrays
import java.util.Objects

@Keep
@NitroGenerated
data class LocationSettingsResult(
  @Keep
  @NitroGenerated
  val outcome: LocationSettingsOutcome,
  @Keep
  @NitroGenerated
  val providerStatus: LocationProviderStatus
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LocationSettingsResult) return false
    return Objects.deepEquals(outcome, other.outcome) && Objects.deepEquals(providerStatus, other.providerStatus)
  }

  override fun hashCode(): Int {
    // The hash is built from the same two fields that equals compares, so equal results always
    // hash alike.
    return Arrays.deepHashCode(arrayOf<Any?>(outcome, providerStatus))
  }

  companion object {
    // Entry point used by native code to construct instances.
    @JvmStatic
    @Keep
    @NitroGenerated
    private fun fromCpp(outcome: LocationSettingsOutcome, providerStatus: LocationProviderStatus): LocationSettingsResult {
      return LocationSettingsResult(outcome, providerStatus)
    }
  }
}
