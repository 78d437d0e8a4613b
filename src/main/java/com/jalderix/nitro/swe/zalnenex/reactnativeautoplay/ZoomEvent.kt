/*
 * Zoom direction with fixed integer codes (IN 0, OUT 1), independent of declaration order.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@DoNotStrip
@Keep
enum class ZoomEvent(@DoNotStrip @Keep val value: Int) {
  IN(0), OUT(1);

  companion object
}
