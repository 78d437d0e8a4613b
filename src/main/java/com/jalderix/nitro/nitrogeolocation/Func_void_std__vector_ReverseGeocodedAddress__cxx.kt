/*
 * Exposes a native callback as a Func_void_std__vector_ReverseGeocodedAddress_. Calling invoke
 * passes the addresses array to invoke_cxx, which acts on the native object in mHybridData.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.jni.annotations.DoNotStrip
import dalvik.annotation.optimization.FastNative

@Keep
@DoNotStrip
class Func_void_std__vector_ReverseGeocodedAddress__cxx
  @Keep
  @DoNotStrip
  private constructor(
    @field:Keep @field:DoNotStrip private val mHybridData: HybridData
  ):
    Func_void_std__vector_ReverseGeocodedAddress_ {
  // FastNative shortens the JNI transition, so the native handler should return quickly and not
  // block.
  @FastNative
  private external fun invoke_cxx(addresses: Array<ReverseGeocodedAddress>): Unit

  @Keep
  @DoNotStrip
  override fun invoke(addresses: Array<ReverseGeocodedAddress>): Unit {
    return this.invoke_cxx(addresses)
  }
}
