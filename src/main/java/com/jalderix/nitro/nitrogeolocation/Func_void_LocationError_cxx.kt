/*
 * Exposes a native error callback as a Func_void_LocationError. Calling invoke passes the error to
 * invoke_cxx on the native object behind mHybridData.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.jni.annotations.DoNotStrip
import dalvik.annotation.optimization.FastNative

@Keep
@DoNotStrip
class Func_void_LocationError_cxx
  /**
   * Only JNI constructs this object, binding it to its native peer through the HybridData.
   */
  @Keep
  @DoNotStrip
  private constructor(
    @field:Keep @field:DoNotStrip private val mHybridData: HybridData
  ): Func_void_LocationError {
  @FastNative
  private external fun invoke_cxx(error: LocationError): Unit

  @Keep
  @DoNotStrip
  override fun invoke(error: LocationError): Unit {
    return this.invoke_cxx(error)
  }
}
