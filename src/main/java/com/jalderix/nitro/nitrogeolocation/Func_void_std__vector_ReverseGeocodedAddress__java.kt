/*
 * Adapts a Kotlin function to Func_void_std__vector_ReverseGeocodedAddress_. invoke passes the
 * same addresses array to it and returns the function's Unit result.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import com.facebook.jni.annotations.DoNotStrip

@Keep
@DoNotStrip
class Func_void_std__vector_ReverseGeocodedAddress__java(
  private val function: Function1<Array<ReverseGeocodedAddress>, Unit>
): Func_void_std__vector_ReverseGeocodedAddress_ {
  @Keep
  @DoNotStrip
  override fun invoke(addresses: Array<ReverseGeocodedAddress>) = function(addresses)
}
