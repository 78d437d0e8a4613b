/*
 * Gives each result of a location-settings request a fixed integer code, running 0 to 3 in
 * declaration order.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import annotations.NitroGenerated

@Keep
@NitroGenerated
enum class LocationSettingsOutcome(@Keep @NitroGenerated val value: Int) {
  SATISFIED(0),
  CANCELLED(1),
  UNAVAILABLE(2),
  ACTIVITYMISSING(3);

  companion object
}
