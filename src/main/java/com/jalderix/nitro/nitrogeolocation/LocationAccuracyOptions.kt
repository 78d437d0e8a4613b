/*
 * Pairs an optional Android and an optional iOS accuracy preset as an immutable value built from
 * native code through fromCpp.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip
import java.util.Objects
import kotlin.jvm.JvmStatic

/**
 * Platform-specific accuracy presets.
 */
@DoNotStrip
@Keep
data class LocationAccuracyOptions(
  val android: AndroidAccuracyPreset?,
  val ios: IOSAccuracyPreset?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LocationAccuracyOptions) return false
    return Objects.deepEquals(android, other.android) && Objects.deepEquals(ios, other.ios)
  }

  override fun hashCode(): Int {
    // Enum hash codes come from object identity, so this hash can differ between process runs even
    // for equal presets; both null gives 31 * 31 = 961.
    return arrayOf<Enum<*>?>(android, ios).contentDeepHashCode()
  }

  companion object {
    /**
     * Constructor called from C++
     */
    @DoNotStrip
    @Keep
    @JvmStatic
    private fun fromCpp(android: AndroidAccuracyPreset?, ios: IOSAccuracyPreset?): LocationAccuracyOptions {
      return LocationAccuracyOptions(android, ios)
    }
  }
}
