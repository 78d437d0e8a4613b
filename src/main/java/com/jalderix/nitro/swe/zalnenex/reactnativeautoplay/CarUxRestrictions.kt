/*
 * Names each UX restriction with its bit value; the single-bit entries can be combined with
 * bitwise OR into one mask.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Bitflag of CarUxRestrictions.UX_RESTRICTIONS_*.
 */
@Keep
@DoNotStrip
enum class CarUxRestrictions(@Keep @DoNotStrip val value: Int) {
  /**
   * 511 is the OR of all nine single-bit flags below, 1 through 256.
   */
  UX_RESTRICTIONS_FULLY_RESTRICTED(511),
  UX_RESTRICTIONS_LIMIT_CONTENT(32),
  UX_RESTRICTIONS_LIMIT_STRING_LENGTH(4),
  UX_RESTRICTIONS_NO_DIALPAD(1),
  UX_RESTRICTIONS_NO_FILTERING(2),
  UX_RESTRICTIONS_NO_KEYBOARD(8),
  UX_RESTRICTIONS_NO_SETUP(64),
  UX_RESTRICTIONS_NO_TEXT_MESSAGE(128),
  UX_RESTRICTIONS_NO_VIDEO(16),
  UX_RESTRICTIONS_NO_VOICE_TRANSCRIPTION(256);

  companion object
}
