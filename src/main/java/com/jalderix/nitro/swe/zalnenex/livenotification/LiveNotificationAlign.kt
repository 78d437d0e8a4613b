package com.jalderix.nitro.swe.zalnenex.livenotification

import androidx.annotation.Keep

/**
 * Content alignment.
 */
@Keep
@o7.a_2
enum class LiveNotificationAlign(
  @field:Keep
  @field:o7.a_2
  val value: Int
) {
  /**
   * The codes are explicit, so reordering the entries leaves value unchanged.
   */
  START(0),
  CENTER(1),
  END(2);

  companion object
}
