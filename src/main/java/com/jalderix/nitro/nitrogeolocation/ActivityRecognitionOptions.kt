/*
 * Holds four optional activity-recognition settings, each nullable so that a missing value stays
 * distinct from one that was set. Equality and hashing compare all four fields by value. A private
 * static factory, kept by @Keep, builds instances from positional arguments in declaration order.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import annotations.NitroGenerated
import java.util.Arrays
import java.util.Objects

/**
 * Configures activity recognition.
 */
@Keep
@NitroGenerated
data class ActivityRecognitionOptions(
  @Keep @NitroGenerated val enabled: Boolean?,
  @Keep @NitroGenerated val interval: Double?,
  @Keep @NitroGenerated val stopOnStill: Boolean?,
  @Keep @NitroGenerated val minimumConfidence: Double?
) {
  /**
   * Two instances are equal only when every field matches, and null equals only null; for these
   * boxed values deepEquals reduces to plain equals.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ActivityRecognitionOptions) return false
    return Objects.deepEquals(enabled, other.enabled) && Objects.deepEquals(interval, other.interval)
      && Objects.deepEquals(stopOnStill, other.stopOnStill)
      && Objects.deepEquals(minimumConfidence, other.minimumConfidence)
  }

  override fun hashCode(): Int {
    return Arrays.deepHashCode(arrayOf<Any?>(enabled, interval, stopOnStill, minimumConfidence))
  }

  companion object {
    @Keep
    @NitroGenerated
    @JvmStatic
    private fun fromCpp(
      enabled: Boolean?,
      interval: Double?,
      stopOnStill: Boolean?,
      minimumConfidence: Double?
    ): ActivityRecognitionOptions {
      return ActivityRecognitionOptions(
enabled,
interval,
stopOnStill,
minimumConfidence
      );
    }
  }
}
