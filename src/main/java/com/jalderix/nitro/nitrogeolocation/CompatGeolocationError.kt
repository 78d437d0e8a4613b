/*
 * Describes a geolocation failure passed in from C++: a numeric code and a message, plus
 * PERMISSION_DENIED, POSITION_UNAVAILABLE and TIMEOUT values carried on each instance so callers
 * can compare code against them.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import annotations.NitroGenerated

@Keep
@NitroGenerated
public data class CompatGeolocationError(
  @Keep
  @NitroGenerated
  public val code: Double,
  @Keep
  @NitroGenerated
  public val message: String,
  @Keep
  @NitroGenerated
  public val PERMISSION_DENIED: Double,
  @Keep
  @NitroGenerated
  public val POSITION_UNAVAILABLE: Double,
  @Keep
  @NitroGenerated
  public val TIMEOUT: Double
) {
  /**
   * C++ accesses the constructor via the "fromCpp" function.
   */
  companion object {
    @JvmStatic
    @Keep
    @NitroGenerated
    private fun fromCpp(code: Double, message: String, PERMISSION_DENIED: Double, POSITION_UNAVAILABLE: Double, TIMEOUT: Double): CompatGeolocationError {
      // Arguments are forwarded by position, so swapping two of the Double parameters would
      // compile but mix up the values.
      return CompatGeolocationError(code, message, PERMISSION_DENIED, POSITION_UNAVAILABLE, TIMEOUT)
    }
  }
}
