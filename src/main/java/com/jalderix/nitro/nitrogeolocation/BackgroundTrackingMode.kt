/*
 * Maps three background tracking modes to fixed integers in value, which @Keep guards against code
 * shrinking.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import annotations.NitroGenerated

@Keep
@NitroGenerated
enum class BackgroundTrackingMode(
  @Keep
  @NitroGenerated val value: Int
) {
  CONTINUOUS(0),
SIGNIFICANTCHANGES(1),
ACTIVITYAWARE(2);

  companion object
}
