/*
 * Lists the node kinds, each paired with a fixed integer value that runs 0 to 5 in declaration
 * order.
 */
package com.jalderix.nitro.swe.zalnenex.livenotification

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
enum class LiveNotificationNodeKind(
  @DoNotStrip
  @Keep
  val value: Int,
) {
  COLUMN(0),
  ROW(1),
  TEXT(2),
  CHRONOMETER(3),
  SPACER(4),
  PROGRESS(5);

  companion object
}
