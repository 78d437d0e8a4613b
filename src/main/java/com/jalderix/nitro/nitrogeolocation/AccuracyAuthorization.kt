/*
 * Enumerates precise-location authorization levels, each carrying a fixed integer code in value,
 * from 0 through 2.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import annotations.NitroGenerated

/**
 * Authorization level for precise-location queries.
 */
@Keep
@NitroGenerated
enum class AccuracyAuthorization(@Keep @NitroGenerated val value: Int) {
  REDUCED(0),
  FULL(1),
  UNKNOWN(2);

  companion object
}
