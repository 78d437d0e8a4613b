/*
 * Exposes a native callback as a Func_void_std__vector_GeocodedLocation_. Calling invoke passes
 * the whole locations array to invoke_cxx, which runs against the native object held by
 * mHybridData.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.jni.annotations.DoNotStrip
import dalvik.annotation.optimization.FastNative

@Keep
@DoNotStrip
class Func_void_std__vector_GeocodedLocation__cxx
  /**
   * The constructor is private, so only JNI creates instances, each bound to a native peer.
   */
  @Keep
  @DoNotStrip
  private constructor(
    @field:Keep @field:DoNotStrip private val mHybridData: HybridData
  ):
    Func_void_std__vector_GeocodedLocation_ {
  @FastNative
  private external fun invoke_cxx(locations: Array<GeocodedLocation>): Unit

  @Keep
  @DoNotStrip
  override fun invoke(locations: Array<GeocodedLocation>): Unit {
    return this.invoke_cxx(locations)
  }
}
