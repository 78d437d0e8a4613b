/*
 * Holds one grid button's title, image and press callback as an immutable value. A secondary
 * constructor accepts a plain Kotlin lambda and wraps it in Func_void_java. A private static
 * factory forwards its arguments unchanged to the primary constructor. Equality and hashing both
 * run over the same three fields, so they stay consistent.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip
import java.util.Arrays
import java.util.Objects

/**
 * Represents the JavaScript object/struct "GridButton".
 */
@Keep
@DoNotStrip
@Suppress("KotlinJniMissingFunction", "PropertyName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "unused")
data class NitroGridButton
constructor(
  @DoNotStrip
  @Keep
  val title: AutoText,
  @DoNotStrip
  @Keep
  val image: NitroImage,
  @DoNotStrip
  @Keep
  val onPress: Func_void
) {
  // Kotlin callers can pass a `() -> Unit` here; wrapping it means the stored onPress is always a
  // Func_void.
  constructor(title: AutoText, image: NitroImage, onPress: () -> Unit): this(title, image, Func_void_java(onPress))

  // Compares the fields deeply
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is NitroGridButton) return false
    return Objects.deepEquals(title, other.title) &&
      Objects.deepEquals(image, other.image) &&
      Objects.deepEquals(onPress, other.onPress)
  }

  override fun hashCode(): Int {
    // The hash starts at 1 and folds in each field as 31 * result + field hash, in the same order
    // equals checks them.
    return Arrays.deepHashCode(arrayOf(title, image, onPress))
  }

  companion object {
    /**
     * Constructor called from C++
     */
    @DoNotStrip
    @Keep
    @JvmStatic
    private fun fromCpp(title: AutoText, image: NitroImage, onPress: Func_void): NitroGridButton {
      return NitroGridButton(title, image, onPress)
    }
  }
}
