/*
 * Groups an optional title, an array of grid buttons and an optional image size into one section
 * value. Because buttons is an array, equals and hashCode are written out by hand to compare and
 * hash the array's contents. The data class defaults would compare only array identity.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip
import java.util.Arrays
import java.util.Objects

/**
 * Represents the JavaScript object/struct "GridSection".
 */
@Keep
@DoNotStrip
@Suppress("KotlinJniMissingFunction", "PropertyName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "unused")
data class NitroGridSection
constructor(
  @DoNotStrip
  @Keep
  val title: String?,
  @DoNotStrip
  @Keep
  val buttons: Array<NitroGridButton>,
  @DoNotStrip
  @Keep
  val imageSize: GridSectionImageSize?
) {
  // Compares the fields deeply, including the array contents
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is NitroGridSection) return false
    // deepEquals compares the buttons arrays element by element, so sections built from separate
    // arrays of equal buttons are equal. A null title matches only another null.
    return Objects.deepEquals(title, other.title) &&
      Objects.deepEquals(buttons, other.buttons) &&
      Objects.deepEquals(imageSize, other.imageSize)
  }

  override fun hashCode(): Int {
    // A null field adds 0 to the hash. With a null title and imageSize the result is 31 * (961 +
    // h), where h is the content hash of buttons.
    return Arrays.deepHashCode(arrayOf(title, buttons, imageSize))
  }

  companion object {
    /**
     * Constructor called from C++
     */
    @DoNotStrip
    @Keep
    @JvmStatic
    private fun fromCpp(title: String?, buttons: Array<NitroGridButton>, imageSize: GridSectionImageSize?): NitroGridSection {
      return NitroGridSection(title, buttons, imageSize)
    }
  }
}
