/*
 * Lets plain Kotlin code supply a GeolocationResponse callback; invoke calls the wrapped function
 * with the same position.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import com.facebook.jni.annotations.DoNotStrip

@Keep
@DoNotStrip
class Func_void_GeolocationResponse_java(
  private val function: Function1<GeolocationResponse, Unit>
): Func_void_GeolocationResponse {
  @Keep
  @DoNotStrip
  override fun invoke(position: GeolocationResponse) = function(position)
}
