/*
 * Enumerates the two event names, each tied to a fixed integer code: connect is 0 and disconnect
 * is 1.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Describes the different event names.
 */
@Keep
@DoNotStrip
@Suppress("KotlinJniMissingFunction")
enum class EventName(@DoNotStrip @Keep val value: Int)
{
  DIDCONNECT(0),
  DIDDISCONNECT(1);

  companion object
}
