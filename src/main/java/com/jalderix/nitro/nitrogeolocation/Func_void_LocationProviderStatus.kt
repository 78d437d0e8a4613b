/*
 * Declares the callback type for a LocationProviderStatus; as a fun interface, a Kotlin lambda
 * converts to it.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import com.facebook.jni.annotations.DoNotStrip

@Keep
@DoNotStrip
fun interface Func_void_LocationProviderStatus:
    (LocationProviderStatus) -> Unit {
  @Keep
  @DoNotStrip
  override fun invoke(status: LocationProviderStatus): Unit
}
