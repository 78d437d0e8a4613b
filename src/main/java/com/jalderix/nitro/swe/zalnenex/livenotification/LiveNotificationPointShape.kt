/*
 * Two point shapes, DOT and BAR, each with a fixed integer value equal to its declaration
 * position.
 */
package com.jalderix.nitro.swe.zalnenex.livenotification

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
enum class LiveNotificationPointShape(
  @DoNotStrip
  @Keep
  val value: Int,
) {
  DOT(0),
  BAR(1);

  companion object
}
