/*
 * Holds a colour as a light and a dark numeric value plus an optional default flag, compared and
 * hashed field by field.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import annotations.NitroGenerated
import java.util.Arrays
import java.util.Objects

@Keep
@NitroGenerated
data class NitroColor(
  @Keep
  @NitroGenerated
  val lightColor: Double,
  @Keep
  @NitroGenerated
  val darkColor: Double,
  @Keep
  @NitroGenerated
  val isDefault: Boolean?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is NitroColor) return false
    // The doubles are boxed here, so two NaN colours are equal while 0.0 and -0.0 are not.
    return Objects.deepEquals(lightColor, other.lightColor) &&
      Objects.deepEquals(darkColor, other.darkColor) &&
      Objects.deepEquals(isDefault, other.isDefault)
  }

  override fun hashCode(): Int {
    return Arrays.deepHashCode(arrayOf<Any?>(lightColor, darkColor, isDefault))
  }

  companion object {
    /**
     * Private; forwards all three values unchanged.
     */
    @Keep
    @NitroGenerated
    private fun fromCpp(lightColor: Double, darkColor: Double, isDefault: Boolean?): NitroColor {
      return NitroColor(lightColor, darkColor, isDefault)
    }
  }
}
