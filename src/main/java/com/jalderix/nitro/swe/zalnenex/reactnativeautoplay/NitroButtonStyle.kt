/*
 * Pairs each button style with a fixed integer value, NORMAL 0 through DESTRUCTIVE 4.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import annotations.NitroGenerated

@Keep
@NitroGenerated
enum class NitroButtonStyle(@Keep @NitroGenerated val value: Int) {
  NORMAL(0),
  CONFIRM(1),
  CANCEL(2),
  DEFAULT(3),
  DESTRUCTIVE(4);

  companion object
}
