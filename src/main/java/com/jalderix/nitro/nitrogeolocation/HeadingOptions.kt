/*
 * Holds the optional heading filter for a heading watch as an immutable value built from native
 * code through fromCpp, with equality and hashing spelled out per field.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip
import java.util.Objects
import kotlin.jvm.JvmStatic

/**
 * Heading watch options
 *
 * headingFilter: optional filter value for heading updates.
 */
@DoNotStrip
@Keep
data class HeadingOptions(
  val headingFilter: Double?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is HeadingOptions) return false
    // Compares boxed Doubles, so two NaN filters are equal and 0.0 differs from -0.0; two nulls
    // are equal.
    return Objects.deepEquals(headingFilter, other.headingFilter)
  }

  override fun hashCode(): Int {
    return arrayOf(headingFilter).contentDeepHashCode()
  }

  companion object {
    /**
     * Constructor called from C++
     */
    @DoNotStrip
    @Keep
    @JvmStatic
    private fun fromCpp(headingFilter: Double?): HeadingOptions {
      return HeadingOptions(headingFilter)
    }
  }
}
