/*
 * Lists grid image sizes, each with a fixed integer value, starting at UNSET as zero.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
enum class GridImageSize(@field:DoNotStrip @field:Keep val value: Int) {
  UNSET(0),
  LARGE(1),
  MEDIUM(2),
  SMALL(3);

  companion object
}
