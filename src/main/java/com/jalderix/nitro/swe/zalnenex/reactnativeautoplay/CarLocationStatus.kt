/*
 * Status sent with every CarLocation; only SUCCESS comes with coordinates, and every other status
 * is sent with all other fields null.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
enum class CarLocationStatus(@Keep @DoNotStrip val value: Int) {
  SUCCESS(0),
  UNSUPPORTEDAPILEVEL(1),
  PERMISSIONDENIED(2),
  UNIMPLEMENTED(3),
  UNAVAILABLE(4),
  ERROR(5),
  UNKNOWN(6);

  companion object
}
