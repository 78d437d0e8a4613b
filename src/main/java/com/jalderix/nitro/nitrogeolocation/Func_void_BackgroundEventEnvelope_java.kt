package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep

@Keep
@o7.a_2
@Suppress(
  "RedundantVisibilityModifier",
  "unused"
)
/**
 * Wraps a Kotlin lambda so it can be passed where this callback type is expected.
 */
internal class Func_void_BackgroundEventEnvelope_java(private val function: (BackgroundEventEnvelope) -> Unit): Func_void_BackgroundEventEnvelope {
  @Keep
  @o7.a_2
  override fun invoke(event: BackgroundEventEnvelope): Unit {
    return this.function(event)
  }
}
