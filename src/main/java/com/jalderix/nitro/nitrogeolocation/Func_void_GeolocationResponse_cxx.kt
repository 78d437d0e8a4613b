/*
 * Exposes a native callback as a Func_void_GeolocationResponse. Its only state is mHybridData, and
 * invoke forwards every position to invoke_cxx on that native object.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.jni.annotations.DoNotStrip
import dalvik.annotation.optimization.FastNative

@Keep
@DoNotStrip
class Func_void_GeolocationResponse_cxx
  @Keep
  @DoNotStrip
  private constructor(
    @field:Keep @field:DoNotStrip private val mHybridData: HybridData
  ): Func_void_GeolocationResponse {
  // FastNative shortens the JNI transition, so the native side should return quickly and not
  // block.
  @FastNative
  private external fun invoke_cxx(position: GeolocationResponse): Unit

  @Keep
  @DoNotStrip
  override fun invoke(position: GeolocationResponse): Unit {
    return this.invoke_cxx(position)
  }
}
