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
internal class Func_void_AccuracyAuthorization_java(private val function: (AccuracyAuthorization) -> Unit): Func_void_AccuracyAuthorization {
  @Keep
  @o7.a_2
  override fun invoke(authorization: AccuracyAuthorization): Unit {
    return this.function(authorization)
  }
}
