/*
 * Wraps a Kotlin function as a Func_void_CompatGeolocationResponse, so invoke passes each position
 * to that function unchanged.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import com.facebook.jni.annotations.DoNotStrip

@Keep
@DoNotStrip
class Func_void_CompatGeolocationResponse_java(
  private val function: Function1<CompatGeolocationResponse, Unit>
): Func_void_CompatGeolocationResponse {
  @Keep
  @DoNotStrip
  override fun invoke(position: CompatGeolocationResponse) = function(position)
}
