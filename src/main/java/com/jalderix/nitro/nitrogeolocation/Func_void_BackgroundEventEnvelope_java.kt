/*
 * Turns a Kotlin lambda into the callback interface. invoke calls it directly with the event, so
 * exceptions propagate unchanged.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
@Suppress(
  "RedundantVisibilityModifier",
  "unused"
)
internal class Func_void_BackgroundEventEnvelope_java(private val function: (BackgroundEventEnvelope) -> Unit): Func_void_BackgroundEventEnvelope {
  @Keep
  @DoNotStrip
  override fun invoke(event: BackgroundEventEnvelope): Unit {
    return this.function(event)
  }
}
