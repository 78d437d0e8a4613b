/*
 * Maps each alert action style to an Int value, from 0 for CANCEL to 2 for DESTRUCTIVE.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import annotations.NitroGenerated

@Keep
@NitroGenerated
enum class AlertActionStyle(@Keep @NitroGenerated val value: Int) {
  CANCEL(0),
  DEFAULT(1),
  DESTRUCTIVE(2);
  companion object
}
