package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import annotations.NitroGenerated

/**
 * Represents the type `LocationProvider`, backed by a C++ enum.
 */
@Keep
@NitroGenerated
enum class LocationProvider(@Keep @NitroGenerated val value: Int) {
  /**
   * Numbered like LocationProviderInternal. Values must match the C++ enum.
   */
  AUTO(0),
  PLAYSERVICES(1),
  ANDROID_PLATFORM(2);

  companion object
}
