/*
 * Maps each alert dismissal reason to an Int value, from 0 for TIMEOUT to 2 for SYSTEM.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import annotations.NitroGenerated

@Keep
@NitroGenerated
enum class AlertDismissalReason(@Keep @NitroGenerated val value: Int) {
  TIMEOUT(0),
  USER(1),
  SYSTEM(2);
  companion object
}
