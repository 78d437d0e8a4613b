package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Describes the different types of forks supported.
 */
@Keep
@DoNotStrip
@Suppress("KotlinJniMissingFunction")
enum class ForkType(@DoNotStrip @Keep val value: Int)
{
  /**
   * Each value is explicit; a new fork type needs its own unused number.
   */
  LEFT(0),
  RIGHT(1);

  companion object
}
