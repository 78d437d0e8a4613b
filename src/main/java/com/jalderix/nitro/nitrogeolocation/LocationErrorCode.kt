package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import annotations.NitroGenerated

/**
 * Represents the type `LocationErrorCode`, backed by a C++ enum.
 */
@Keep
@NitroGenerated
enum class LocationErrorCode(@Keep @NitroGenerated val value: Int) {
  /**
   * Integer values mirror the C++ enum. Add new codes with matching numbers rather than
   * reordering.
   */
  INTERNALERROR(0),
  PERMISSIONDENIED(1),
  POSITIONUNAVAILABLE(2),
  TIMEOUT(3),
  PLAYSERVICESUNAVAILABLE(4),
  SETTINGSNOTSATISFIED(5);

  companion object
}
