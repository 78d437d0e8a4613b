package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import java.util.Arrays
import java.util.Objects

@Keep
@o7.a_2
data class AppFocusState(
  @Keep
  @o7.a_2
  val isFocusOwned: Boolean?,
  @Keep
  @o7.a_2
  val isFocusActive: Boolean?
) {
  /**
   * Null counts as its own state: null equals only null, never false.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AppFocusState) return false
    return Objects.deepEquals(isFocusOwned, other.isFocusOwned) &&
      Objects.deepEquals(isFocusActive, other.isFocusActive)
  }

  /**
   * Hashes the same fields equals compares, so equal states always hash alike.
   */
  override fun hashCode(): Int {
    return Arrays.deepHashCode(arrayOf<Any?>(isFocusOwned, isFocusActive))
  }

  companion object {
    @Keep
    @o7.a_2
    @JvmStatic
    private fun fromCpp(isFocusOwned: Boolean?, isFocusActive: Boolean?): AppFocusState {
      return AppFocusState(isFocusOwned, isFocusActive)
    }
  }
}
