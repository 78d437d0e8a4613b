/*
 * Adapts a Kotlin lambda to the error callback interface. invoke forwards the error directly, so
 * anything the lambda throws propagates.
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
internal class Func_void_CompatGeolocationError_java(private val function: (CompatGeolocationError) -> Unit): Func_void_CompatGeolocationError {
  @Keep
  @DoNotStrip
  override fun invoke(error: CompatGeolocationError): Unit {
    return this.function(error)
  }
}
