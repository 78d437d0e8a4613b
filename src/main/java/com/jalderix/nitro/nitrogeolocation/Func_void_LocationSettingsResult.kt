/*
 * Declares the callback type that receives a LocationSettingsResult; a matching Kotlin lambda
 * converts to it directly.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import com.facebook.jni.annotations.DoNotStrip

@Keep
@DoNotStrip
fun interface Func_void_LocationSettingsResult: (LocationSettingsResult) -> Unit {
  @Keep
  @DoNotStrip
  override fun invoke(result: LocationSettingsResult): Unit
}
