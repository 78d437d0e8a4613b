/*
 * Wraps one action identifier string as a value type that native code constructs through the
 * private fromCpp factory. Equality and hashing depend only on actionId.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import annotations.NitroGenerated
import java.util.Arrays
import java.util.Objects

@Keep
@NitroGenerated
data class NotificationActionEvent(
  @Keep
  @NitroGenerated
  val actionId: String
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is NotificationActionEvent) return false
    return Objects.deepEquals(actionId, other.actionId)
  }

  override fun hashCode(): Int {
    // A one-element deep hash is 31 plus the element hash, so the value is 31 +
    // actionId.hashCode().
    return Arrays.deepHashCode(arrayOf<Any?>(actionId))
  }

  companion object {
    // Entry point used by native code to construct instances.
    @JvmStatic
    @Keep
    @NitroGenerated
    private fun fromCpp(actionId: String): NotificationActionEvent {
      return NotificationActionEvent(actionId)
    }
  }
}
