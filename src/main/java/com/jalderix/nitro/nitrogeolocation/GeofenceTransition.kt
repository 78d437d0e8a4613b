package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import annotations.NitroGenerated

/**
 * Represents the type of transition that occurred with a geofence.
 */
@Keep
@NitroGenerated
enum class GeofenceTransition(
  @Keep
  @NitroGenerated
  val value: Int
) {
  /**
   * Reordering entries changes the ordinal but not the declared value.
   */
  ENTER(0),
  EXIT(1),
  DWELL(2);

  companion object
}
