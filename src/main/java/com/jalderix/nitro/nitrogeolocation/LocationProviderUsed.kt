package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import annotations.NitroGenerated

/**
 * Represents the type `LocationProviderUsed`, backed by a C++ enum.
 */
@Keep
@NitroGenerated
enum class LocationProviderUsed(@Keep @NitroGenerated val value: Int) {
  /**
   * Values mirror the C++ enum, so PASSIVE is 0, not UNKNOWN.
   */
  PASSIVE(0),
  UNKNOWN(1),
  FUSED(2),
  GPS(3),
  NETWORK(4);

  companion object
}
