package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import annotations.NitroGenerated

/**
 * Represents the type `LocationLifecycleState`, backed by a C++ enum.
 */
@Keep
@NitroGenerated
enum class LocationLifecycleState(@Keep @NitroGenerated val value: Int) {
  /**
   * Values 0 and 1 must stay equal to the C++ constants.
   */
  PAUSED(0),
  RESUMED(1);

  companion object
}
