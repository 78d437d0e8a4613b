/*
 * Three alignments, each holding a fixed integer value from 0 to 2 in a kept field.
 */
package com.jalderix.nitro.swe.zalnenex.livenotification

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Content alignment.
 */
@Keep
@DoNotStrip
enum class LiveNotificationAlign(
  @field:Keep
  @field:DoNotStrip
  val value: Int
) {
  START(0),
  CENTER(1),
  END(2);

  companion object
}
