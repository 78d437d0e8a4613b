/*
 * Declares the callback type for a GeolocationResponse. Because it is a fun interface, a Kotlin
 * lambda of the same shape converts to it directly.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import com.facebook.jni.annotations.DoNotStrip

@Keep
@DoNotStrip
fun interface Func_void_GeolocationResponse: (GeolocationResponse) -> Unit {
  @Keep
  @DoNotStrip
  override fun invoke(position: GeolocationResponse): Unit
}
