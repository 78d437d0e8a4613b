package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import annotations.NitroGenerated

/**
 * Represents the type `LocationProviderInternal`, backed by a C++ enum.
 */
@Keep
@NitroGenerated
enum class LocationProviderInternal(@Keep @NitroGenerated val value: Int) {
  /**
   * Values must stay equal to the C++ enum constants they mirror.
   */
  AUTO(0),
  PLAYSERVICES(1),
  ANDROID_PLATFORM(2);

  companion object
}
