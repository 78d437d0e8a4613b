/*
 * Lists the map button kinds, each carrying a fixed integer code: CUSTOM is 0 and PAN is 1.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@DoNotStrip
@Keep
enum class NitroMapButtonType(@DoNotStrip @Keep val value: Int) {
  CUSTOM(0),
  PAN(1);

  companion object
}
