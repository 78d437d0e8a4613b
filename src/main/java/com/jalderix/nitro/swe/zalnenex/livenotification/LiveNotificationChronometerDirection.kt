/*
 * Two directions, UP and DOWN, each holding a fixed integer value in a kept field.
 */
package com.jalderix.nitro.swe.zalnenex.livenotification

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
enum class LiveNotificationChronometerDirection(
  @field:Keep
  @field:DoNotStrip
  val value: Int
) {
  UP(0),
  DOWN(1);

  companion object
}
