/*
 * Holds one colored range of the progress track. It uses the same pattern as the other progress
 * types: equals and hashCode spelled out over all three fields, and a static fromCpp factory that
 * passes the values to the constructor unchanged.
 */
package com.jalderix.nitro.swe.zalnenex.livenotification

import androidx.annotation.Keep
import annotations.NitroGenerated
import java.util.Arrays
import java.util.Objects

/**
 * A colored range on the progress track (see `LiveNotificationProgress`). */
@Keep
@NitroGenerated
data class LiveNotificationProgressSegment(
  @Keep @NitroGenerated val length: Double,
  @Keep @NitroGenerated val color: Double,
  @Keep @NitroGenerated val stripeColor: Double?,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LiveNotificationProgressSegment) return false
    // stripeColor is nullable: two nulls are equal, and null never equals a number.
    return Objects.deepEquals(length, other.length) &&
      Objects.deepEquals(color, other.color) &&
      Objects.deepEquals(stripeColor, other.stripeColor)
  }

  override fun hashCode(): Int {
    // arrayOf boxes the three values so deepHashCode can combine them in field order, using the
    // same fields that equals compares.
    return Arrays.deepHashCode(arrayOf(length, color, stripeColor))
  }

  companion object {
    @Keep
    @JvmStatic
    @NitroGenerated
    private fun fromCpp(length: Double, color: Double, stripeColor: Double?): LiveNotificationProgressSegment {
      return LiveNotificationProgressSegment(length, color, stripeColor)
    }
  }
}
