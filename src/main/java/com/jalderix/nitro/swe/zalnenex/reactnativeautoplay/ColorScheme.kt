package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Defines the different color schemes: dark and light.
 */
@Keep
@DoNotStrip
@Suppress("KotlinJniMissingFunction")
enum class ColorScheme(@DoNotStrip @Keep val value: Int)
{
  /**
   * The explicit value, not the ordinal, is the stable number, so reordering entries leaves it
   * unchanged.
   */
  DARK(0),
  LIGHT(1);

  companion object
}
