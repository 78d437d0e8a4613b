/*
 * Carries two nullable focus flags as a value type whose equals and hashCode compare them by
 * value, while the annotations keep the private static fromCpp factory through code shrinking.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip
import java.util.Arrays
import java.util.Objects

@Keep
@DoNotStrip
data class AppFocusState(
  @Keep
  @DoNotStrip
  val isFocusOwned: Boolean?,
  @Keep
  @DoNotStrip
  val isFocusActive: Boolean?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AppFocusState) return false
    // Two null flags count as equal, so an unknown state matches another unknown state.
    return Objects.deepEquals(isFocusOwned, other.isFocusOwned) &&
      Objects.deepEquals(isFocusActive, other.isFocusActive)
  }

  override fun hashCode(): Int {
    return Arrays.deepHashCode(arrayOf<Any?>(isFocusOwned, isFocusActive))
  }

  companion object {
    @Keep
    @DoNotStrip
    @JvmStatic
    private fun fromCpp(isFocusOwned: Boolean?, isFocusActive: Boolean?): AppFocusState {
      return AppFocusState(isFocusOwned, isFocusActive)
    }
  }
}
