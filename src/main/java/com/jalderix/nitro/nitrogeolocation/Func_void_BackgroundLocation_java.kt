/*
 * Wraps a Kotlin lambda as the callback interface. invoke passes each location straight through,
 * so exceptions from the lambda reach the caller.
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
internal class Func_void_BackgroundLocation_java(private val function: (BackgroundLocation) -> Unit): Func_void_BackgroundLocation {
  @Keep
  @DoNotStrip
  override fun invoke(location: BackgroundLocation): Unit {
    return this.function(location)
  }
}
