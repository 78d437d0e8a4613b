/*
 * Enumerates five distance units, each carrying a fixed integer code from 0 to 4 in declaration
 * order.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
@Suppress("KotlinJniMissingFunction")
enum class DistanceUnits(@DoNotStrip @Keep val value: Int)
{
  METERS(0),
  MILES(1),
  KILOMETERS(2),
  YARDS(3),
  FEET(4);

  companion object
}
