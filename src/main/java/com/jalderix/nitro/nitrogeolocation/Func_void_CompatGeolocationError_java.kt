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
internal class Func_void_CompatGeolocationError_java(private val function: (CompatGeolocationError) -> Unit): Func_void_CompatGeolocationError {
  @Keep
  @o7.a_2
  override fun invoke(error: CompatGeolocationError): Unit {
    return this.function(error)
  }
}
