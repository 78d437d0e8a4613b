/*
 * Carries a loading flag, a card background colour and optional text as one immutable value.
 * Equality and hashing are written out field by field. A private static factory forwards its
 * arguments unchanged to the constructor.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip
import java.util.Arrays
import java.util.Objects

/**
 * Represents the JavaScript object/struct "LoadingManeuver".
 */
@Keep
@DoNotStrip
@Suppress("KotlinJniMissingFunction", "PropertyName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "unused")
data class NitroLoadingManeuver
constructor(
  @DoNotStrip
  @Keep
  val isLoading: Boolean,
  @DoNotStrip
  @Keep
  val cardBackgroundColor: NitroColor,
  @DoNotStrip
  @Keep
  val text: String?
) {
  // Compares the fields deeply
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is NitroLoadingManeuver) return false
    // isLoading is boxed to a Boolean before deepEquals compares it by value. A null text equals
    // only another null text.
    return Objects.deepEquals(isLoading, other.isLoading) &&
      Objects.deepEquals(cardBackgroundColor, other.cardBackgroundColor) &&
      Objects.deepEquals(text, other.text)
  }

  override fun hashCode(): Int {
    // A Boolean hashes to 1231 for true and 1237 for false, so when loading the first step gives
    // 31 * 1 + 1231 = 1262.
    return Arrays.deepHashCode(arrayOf(isLoading, cardBackgroundColor, text))
  }

  companion object {
    /**
     * Constructor called from C++
     */
    @DoNotStrip
    @Keep
    @JvmStatic
    private fun fromCpp(isLoading: Boolean, cardBackgroundColor: NitroColor, text: String?): NitroLoadingManeuver {
      return NitroLoadingManeuver(isLoading, cardBackgroundColor, text)
    }
  }
}
