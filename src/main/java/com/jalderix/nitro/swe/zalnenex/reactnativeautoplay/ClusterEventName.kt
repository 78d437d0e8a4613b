package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import o7.a_2

/** Cluster event names. */
@Keep
@a_2
enum class ClusterEventName(@Keep @a_2 val value: Int) {
  /**
   * Values equal positions 0 to 3 now, but the explicit value is what is carried.
   */
  DIDCONNECT(0),
  DIDDISCONNECT(1),
  DIDCONNECTWITHWINDOW(2),
  DIDDISCONNECTFROMWINDOW(3);

  companion object
}
