package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import annotations.NitroGenerated

/**
 * How precise delivered locations are: as the permission allows, coarse, or fine.
 */
@Keep
@NitroGenerated
enum class AndroidGranularity(@Keep @NitroGenerated val value: Int) {
  PERMISSION(0),
  COARSE(1),
  FINE(2);

  companion object
}
