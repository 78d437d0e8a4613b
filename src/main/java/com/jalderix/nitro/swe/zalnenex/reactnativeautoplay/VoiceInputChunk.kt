/*
 * Pairs optional partial text with an optional ArrayBuffer of audio, and either field may be null.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip
import com.jalderix.nitro.core.ArrayBuffer
import java.util.Arrays
import java.util.Objects

@Keep
@DoNotStrip
data class VoiceInputChunk(
  @DoNotStrip
  @Keep
  val partial: String?,
  @DoNotStrip
  @Keep
  val audio: ArrayBuffer?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is VoiceInputChunk) return false
    // Two chunks are equal when both fields match by their own equals, with two nulls counting as
    // equal.
    return Objects.deepEquals(partial, other.partial) && Objects.deepEquals(audio, other.audio)
  }

  override fun hashCode(): Int {
    // This hash agrees with equals because both go through the deep helpers over the same two
    // fields.
    return Arrays.deepHashCode(arrayOf(partial, audio))
  }

  companion object {
    // Called from native code.
    @Keep
    @DoNotStrip
    @JvmStatic
    private fun fromCpp(partial: String?, audio: ArrayBuffer?): VoiceInputChunk {
      return VoiceInputChunk(partial, audio)
    }
  }
}
