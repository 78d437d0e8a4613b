/*
 * Declares the callback type that receives an Array of GeocodedLocation; as a fun interface, a
 * matching lambda converts to it.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import com.facebook.jni.annotations.DoNotStrip

@Keep
@DoNotStrip
fun interface Func_void_std__vector_GeocodedLocation_:
    (Array<GeocodedLocation>) -> Unit {
  @Keep
  @DoNotStrip
  override fun invoke(locations: Array<GeocodedLocation>): Unit
}
