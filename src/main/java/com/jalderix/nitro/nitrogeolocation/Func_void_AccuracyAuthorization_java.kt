/*
 * Adapts a Kotlin lambda to the callback interface. invoke hands the AccuracyAuthorization
 * straight to it, so any exception it throws reaches the caller.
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
internal class Func_void_AccuracyAuthorization_java(private val function: (AccuracyAuthorization) -> Unit): Func_void_AccuracyAuthorization {
  @Keep
  @DoNotStrip
  override fun invoke(authorization: AccuracyAuthorization): Unit {
    return this.function(authorization)
  }
}
