/*
 * Carries a battery reading passed in from C++ through fromCpp; either field may be null, so
 * readers must handle a missing level or charging state.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import annotations.NitroGenerated

@Keep
@NitroGenerated
public data class BatterySnapshot(
  @Keep
  @NitroGenerated
  public val level: Double?,
  @Keep
  @NitroGenerated
  public val isCharging: Boolean?
) {
  /**
   * C++ accesses the constructor via the "fromCpp" function.
   */
  companion object {
    /**
     * JvmStatic makes fromCpp a static method on the class, so native code can call it without the
     * companion instance.
     */
    @JvmStatic
    @Keep
    @NitroGenerated
    private fun fromCpp(level: Double?, isCharging: Boolean?): BatterySnapshot {
      return BatterySnapshot(level, isCharging)
    }
  }
}
