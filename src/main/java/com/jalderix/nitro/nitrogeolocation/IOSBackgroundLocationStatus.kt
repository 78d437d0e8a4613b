/*
 * Carries two flags reporting the iOS background location state as an immutable value that native
 * code constructs through fromCpp.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip
import java.util.Objects
import kotlin.jvm.JvmStatic

/**
 * iOS background location status
 *
 * allowsBackgroundLocationUpdates: true when background updates are enabled
 * significantChangesEnabled: true when significant-change monitoring is active
 */
@DoNotStrip
@Keep
data class IOSBackgroundLocationStatus(
  val allowsBackgroundLocationUpdates: Boolean,
  val significantChangesEnabled: Boolean
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is IOSBackgroundLocationStatus) return false
    // deepEquals on boxed Booleans reduces to comparing the two flags by value.
    return Objects.deepEquals(allowsBackgroundLocationUpdates, other.allowsBackgroundLocationUpdates) &&
      Objects.deepEquals(significantChangesEnabled, other.significantChangesEnabled)
  }

  override fun hashCode(): Int {
    // Booleans hash to 1231 for true and 1237 for false, so (true, false) gives 31 * (31 + 1231) +
    // 1237 = 40359.
    return arrayOf(allowsBackgroundLocationUpdates, significantChangesEnabled).contentDeepHashCode()
  }

  companion object {
    /**
     * Constructor called from C++
     */
    @DoNotStrip
    @Keep
    @JvmStatic
    private fun fromCpp(allowsBackgroundLocationUpdates: Boolean, significantChangesEnabled: Boolean): IOSBackgroundLocationStatus {
      // Private, so Kotlin code cannot call it; the JvmStatic static method is what JNI looks up.
      return IOSBackgroundLocationStatus(allowsBackgroundLocationUpdates, significantChangesEnabled)
    }
  }
}
