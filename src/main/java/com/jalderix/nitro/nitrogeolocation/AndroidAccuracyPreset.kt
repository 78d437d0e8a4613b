/*
 * Lists the four Android accuracy presets, each tagged with a fixed integer value from 0 to 3.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import annotations.NitroGenerated

/**
 * Android-specific accuracy preset.
 */
@Keep
@NitroGenerated
enum class AndroidAccuracyPreset(@Keep @NitroGenerated val value: Int) {
  HIGH(0),
  BALANCED(1),
  LOW(2),
  PASSIVE(3);

  companion object
}
