/*
 * Holds an optional transcription together with an optional ArrayBuffer of audio, and either field
 * may be null.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip
import com.jalderix.nitro.core.ArrayBuffer
import java.util.Arrays
import java.util.Objects

@Keep
@DoNotStrip
data class VoiceInputResult(
  @DoNotStrip
  @Keep
  val transcription: String?,
  @DoNotStrip
  @Keep
  val audio: ArrayBuffer?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is VoiceInputResult) return false
    // Results with null transcription and null audio on both sides compare equal. Otherwise each
    // field is compared with its own equals.
    return Objects.deepEquals(transcription, other.transcription) && Objects.deepEquals(audio, other.audio)
  }

  override fun hashCode(): Int {
    // The field order here, transcription then audio, fixes the hash value.
    return Arrays.deepHashCode(arrayOf(transcription, audio))
  }

  companion object {
    // Called from native code.
    @Keep
    @DoNotStrip
    @JvmStatic
    private fun fromCpp(transcription: String?, audio: ArrayBuffer?): VoiceInputResult {
      return VoiceInputResult(transcription, audio)
    }
  }
}
