/*
 * Three audio encoding choices, each holding an explicit Int value from 0 to 2.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
enum class VoiceAudioEncoding(@Keep @DoNotStrip val value: Int) {
  LINEAR16(0),
  MULAW(1),
  ALAW(2);

  companion object
}
