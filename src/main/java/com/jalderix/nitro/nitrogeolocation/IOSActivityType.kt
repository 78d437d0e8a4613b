/*
 * Lists five activity types, each tied to a fixed integer value from 0 to 4 in declaration order.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import annotations.NitroGenerated

@Keep
@NitroGenerated
enum class IOSActivityType(@field:Keep @field:NitroGenerated val value: Int) {
  OTHER(0),
  AUTOMOTIVENAVIGATION(1),
  FITNESS(2),
  OTHERNAVIGATION(3),
  AIRBORNE(4);

  companion object
}
