/*
 * Lists the Android backends that can supply position updates, each paired with a fixed integer
 * code.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Which Android backend powers position updates.
 */
@DoNotStrip
@Keep
@Suppress("unused", "RedundantVisibilityModifier", "UNCHECKED_CAST", "USELESS_CAST")
enum class AndroidBackgroundProvider(
  @Keep
  @DoNotStrip
  val value: Int
) {
  /**
   * Codes run 0 to 2 in declaration order, so each value equals its entry's ordinal.
   */
  AUTO(0),
  PLAYSERVICES(1),
  ANDROID_PLATFORM(2);

  companion object
}
