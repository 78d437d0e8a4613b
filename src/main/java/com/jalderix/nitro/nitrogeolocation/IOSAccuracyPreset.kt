/*
 * Defines seven accuracy presets, each holding a fixed integer value that runs from 0 to 6 in
 * declaration order.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import annotations.NitroGenerated

@Keep
@NitroGenerated
enum class IOSAccuracyPreset(@field:Keep @field:NitroGenerated val value: Int) {
  BESTFORNAVIGATION(0),
  BEST(1),
  NEARESTTENMETERS(2),
  HUNDREDMETERS(3),
  KILOMETER(4),
  THREEKILOMETERS(5),
  REDUCED(6);

  companion object
}
