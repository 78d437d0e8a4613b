package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep

@o7.a_2
@Keep
enum class ZoomEvent(@o7.a_2 @Keep val value: Int) {
  /**
   * The number is held in value, so reordering constants leaves it unchanged.
   */
  IN(0), OUT(1);

  companion object
}
