/*
 * Lists five background activity types whose names and integer values 0 to 4 match IOSActivityType
 * one for one.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import annotations.NitroGenerated

@Keep
@NitroGenerated
enum class IOSBackgroundActivityType(@field:Keep @field:NitroGenerated val value: Int) {
  OTHER(0),
  AUTOMOTIVENAVIGATION(1),
  FITNESS(2),
  OTHERNAVIGATION(3),
  AIRBORNE(4);

  companion object
}
