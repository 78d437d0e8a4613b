/*
 * Two choices, FIRST and LAST, holding the explicit Int values 0 and 1.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
enum class VisibleTravelEstimate(@Keep @DoNotStrip val value: Int) {
  FIRST(0),
  LAST(1);

  companion object
}
