/*
 * Four visibility phases, each holding an explicit Int value from 0 to 3 in declaration order.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
enum class VisibilityState(@Keep @DoNotStrip val value: Int) {
  WILLAPPEAR(0),
  DIDAPPEAR(1),
  WILLDISAPPEAR(2),
  DIDDISAPPEAR(3);

  companion object
}
