/*
 * Holds one marker on the progress bar as a value type. Its equals and hashCode are written out
 * field by field with Objects.deepEquals and Arrays.deepHashCode, and a static fromCpp factory
 * forwards its arguments to the constructor.
 */
package com.jalderix.nitro.swe.zalnenex.livenotification

import androidx.annotation.Keep
import annotations.NitroGenerated
import java.util.Arrays
import java.util.Objects

/**
 * A point marker on the progress bar.
 */
@Keep
@NitroGenerated
data class LiveNotificationProgressPoint(
  @Keep @NitroGenerated val position: Double,
  @Keep @NitroGenerated val color: Double,
  @Keep @NitroGenerated val icon: String?,
  @Keep @NitroGenerated val size: Double?,
  @Keep @NitroGenerated val shape: LiveNotificationPointShape?,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LiveNotificationProgressPoint) return false
    // No field is an array, so deepEquals acts as equals on boxed values: a NaN position equals
    // another NaN, and 0.0 differs from -0.0.
    return Objects.deepEquals(position, other.position) &&
      Objects.deepEquals(color, other.color) &&
      Objects.deepEquals(icon, other.icon) &&
      Objects.deepEquals(size, other.size) &&
      Objects.deepEquals(shape, other.shape)
  }

  override fun hashCode(): Int {
    return Arrays.deepHashCode(arrayOf<Any?>(position, color, icon, size, shape))
  }

  companion object {
    @Keep
    @JvmStatic
    @NitroGenerated
    private fun fromCpp(position: Double, color: Double, icon: String?, size: Double?, shape: LiveNotificationPointShape?): LiveNotificationProgressPoint {
      // The named size argument takes the same slot a positional argument would.
      return LiveNotificationProgressPoint(position, color, icon, size = size, shape)
    }
  }
}
