/*
 * Adapts a Kotlin function to Func_void_LocationError, so invoke passes the error straight to that
 * function.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import com.facebook.jni.annotations.DoNotStrip

@Keep
@DoNotStrip
class Func_void_LocationError_java(
  private val function: Function1<LocationError, Unit>
): Func_void_LocationError {
  @Keep
  @DoNotStrip
  override fun invoke(error: LocationError) = function(error)
}
