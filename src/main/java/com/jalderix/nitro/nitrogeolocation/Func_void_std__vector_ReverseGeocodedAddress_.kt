/*
 * Declares the callback type that receives an Array of ReverseGeocodedAddress; a matching Kotlin
 * lambda converts to it directly.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import com.facebook.jni.annotations.DoNotStrip

@Keep
@DoNotStrip
fun interface Func_void_std__vector_ReverseGeocodedAddress_:
    (Array<ReverseGeocodedAddress>) -> Unit {
  @Keep
  @DoNotStrip
  override fun invoke(addresses: Array<ReverseGeocodedAddress>): Unit
}
