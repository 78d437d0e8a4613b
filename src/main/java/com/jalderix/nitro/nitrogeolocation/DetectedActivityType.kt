/*
 * Lists detected activity kinds. Each carries a fixed Int value, and here each value equals the
 * constant's ordinal, 0 through 7.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
enum class DetectedActivityType(
  @Keep
  @DoNotStrip
  val value: Int
) {
  UNKNOWN(0),
  RUNNING(1),
  STILL(2),
  WALKING(3),
  ONFOOT(4),
  ONBICYCLE(5),
  INVEHICLE(6),
  TILTING(7);

  @Suppress("unused")
  internal companion object
}
