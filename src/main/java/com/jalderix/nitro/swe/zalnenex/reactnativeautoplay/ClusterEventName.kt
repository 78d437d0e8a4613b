/*
 * Maps each cluster connect or disconnect event, with or without a window, to a fixed integer from
 * 0 to 3.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/** Cluster event names. */
@Keep
@DoNotStrip
enum class ClusterEventName(@Keep @DoNotStrip val value: Int) {
  DIDCONNECT(0),
  DIDDISCONNECT(1),
  DIDCONNECTWITHWINDOW(2),
  DIDDISCONNECTFROMWINDOW(3);

  companion object
}
