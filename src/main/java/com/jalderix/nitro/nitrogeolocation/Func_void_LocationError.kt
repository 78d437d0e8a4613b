/*
 * Declares the callback type that receives a LocationError; a matching lambda can stand in for it.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import com.facebook.jni.annotations.DoNotStrip

@Keep
@DoNotStrip
fun interface Func_void_LocationError: (LocationError) -> Unit {
  @Keep
  @DoNotStrip
  override fun invoke(error: LocationError): Unit
}
