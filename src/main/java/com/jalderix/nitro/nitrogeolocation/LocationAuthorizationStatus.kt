package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import annotations.NitroGenerated

/**
 * Represents the type `LocationAuthorizationStatus`, backed by a C++ enum.
 */
@Keep
@NitroGenerated
enum class LocationAuthorizationStatus(@Keep @NitroGenerated val value: Int) {
  /**
   * Each value must equal the matching C++ enum constant, so reordering or renumbering breaks the
   * mapping.
   */
  ALWAYS(0),
  WHENINUSE(1),
  DENIED(2),
  RESTRICTED(3),
  UNDETERMINED(4);

  companion object
}
