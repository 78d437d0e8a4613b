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
internal class Func_void_BackgroundLocation_java(private val function: (BackgroundLocation) -> Unit): Func_void_BackgroundLocation {
  @Keep
  @o7.a_2
  override fun invoke(location: BackgroundLocation): Unit {
    return this.function(location)
  }
}
