/*
 * Describes a map button by its kind, image and optional press callback. A Kotlin lambda passed to
 * the secondary constructor is wrapped into a Func_void_java, so every instance stores a
 * Func_void. Native code builds instances through fromCpp.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip
import java.util.Arrays
import java.util.Objects

@DoNotStrip
@Keep
data class NitroMapButton
constructor(
  @DoNotStrip
  @Keep
  val type: NitroMapButtonType,
  @DoNotStrip
  @Keep
  val image: NitroImage,
  @DoNotStrip
  @Keep
  val onPress: Func_void?
) {
  constructor(
    type: NitroMapButtonType,
    image: NitroImage,
    onPress: (() -> Unit)?
  ): this(type, image, onPress?.let { Func_void_java(it) })

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is NitroMapButton) return false
    // Objects.deepEquals matches arrays by content and two nulls as equal, so a missing onPress
    // equals another missing one.
    return Objects.deepEquals(type, other.type) &&
      Objects.deepEquals(image, other.image) &&
      Objects.deepEquals(onPress, other.onPress)
  }

  override fun hashCode(): Int {
    // Hashes the same three fields that equals compares, which keeps the two consistent.
    return Arrays.deepHashCode(arrayOf(type, image, onPress))
  }

  companion object {
    // Called from native code
    @JvmStatic
    @DoNotStrip
    @Keep
    private fun fromCpp(type: NitroMapButtonType, image: NitroImage, onPress: Func_void?): NitroMapButton {
      return NitroMapButton(type, image, onPress)
    }
  }
}
