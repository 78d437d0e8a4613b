package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import annotations.NitroGenerated

/**
 * Identifies whether an active native watch is a position watch or a heading watch.
 */
@Keep
@NitroGenerated
enum class ActiveWatchKind(@Keep @NitroGenerated val value: Int) {
  /**
   * The `value` numbers 0 and 1 must stay fixed when adding kinds.
   */
  POSITION(0),
  HEADING(1);

  companion object
}
