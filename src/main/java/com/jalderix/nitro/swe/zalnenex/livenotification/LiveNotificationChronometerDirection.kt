package com.jalderix.nitro.swe.zalnenex.livenotification

import androidx.annotation.Keep

@Keep
@o7.a_2
enum class LiveNotificationChronometerDirection(
  @field:Keep
  @field:o7.a_2
  val value: Int
) {
  /**
   * The codes are explicit, so declaration order doesn't decide value.
   */
  UP(0),
  DOWN(1);

  companion object
}
