/*
 * Carries a numeric error code and a message as an immutable value that native code creates
 * through fromCpp.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip
import java.util.Objects
import kotlin.jvm.JvmStatic

/**
 * Rich error object returned by the API.
 */
@DoNotStrip
@Keep
data class LocationError(
  val code: Double,
  val message: String
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LocationError) return false
    // The code is compared as a boxed Double, so NaN equals NaN while 0.0 and -0.0 differ.
    return Objects.deepEquals(code, other.code) && Objects.deepEquals(message, other.message)
  }

  override fun hashCode(): Int {
    return arrayOf<Any>(code, message).contentDeepHashCode()
  }

  companion object {
    /**
     * Constructor called from C++
     */
    @DoNotStrip
    @Keep
    @JvmStatic
    private fun fromCpp(code: Double, message: String): LocationError {
      return LocationError(code, message)
    }
  }
}
