/*
 * Lists section image sizes; LARGE is 0 here but 1 in GridImageSize, so the values of the two
 * enums aren't interchangeable.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
enum class GridSectionImageSize(@field:DoNotStrip @field:Keep val value: Int) {
  LARGE(0),
  SMALL(1);

  companion object
}
