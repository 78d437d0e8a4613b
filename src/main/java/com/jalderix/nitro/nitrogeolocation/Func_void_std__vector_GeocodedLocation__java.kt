/*
 * Adapts a Kotlin function to Func_void_std__vector_GeocodedLocation_; invoke hands the same
 * locations array to it, including an empty one.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import com.facebook.jni.annotations.DoNotStrip

@Keep
@DoNotStrip
class Func_void_std__vector_GeocodedLocation__java(
  private val function: Function1<Array<GeocodedLocation>, Unit>
): Func_void_std__vector_GeocodedLocation_ {
  @Keep
  @DoNotStrip
  override fun invoke(locations: Array<GeocodedLocation>) = function(locations)
}
