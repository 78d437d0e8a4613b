/*
 * Presents a native callback to Kotlin as a Func_void_CompatGeolocationResponse. Calling invoke
 * hands the position to the external invoke_cxx, which runs against the native object held by
 * mHybridData.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.jni.annotations.DoNotStrip
import dalvik.annotation.optimization.FastNative

@Keep
@DoNotStrip
class Func_void_CompatGeolocationResponse_cxx
  /**
   * The constructor is private, so Kotlin code cannot build this object; JNI supplies the
   * HybridData that binds it to its native peer.
   */
  @Keep
  @DoNotStrip
  private constructor(
    @field:Keep @field:DoNotStrip private val mHybridData: HybridData
  ): Func_void_CompatGeolocationResponse {
  @FastNative
  private external fun invoke_cxx(position: CompatGeolocationResponse): Unit

  @Keep
  @DoNotStrip
  override fun invoke(position: CompatGeolocationResponse): Unit {
    return this.invoke_cxx(position)
  }
}
