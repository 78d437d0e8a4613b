/*
 * Exposes a native callback as a Func_void_LocationSettingsResult. Calling invoke hands the result
 * to invoke_cxx, which runs against the native object in mHybridData.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.jni.annotations.DoNotStrip
import dalvik.annotation.optimization.FastNative

@Keep
@DoNotStrip
class Func_void_LocationSettingsResult_cxx
  /**
   * The constructor is private, so instances are made through JNI with a HybridData tied to native
   * state.
   */
  @Keep
  @DoNotStrip
  private constructor(
    @field:Keep @field:DoNotStrip private val mHybridData: HybridData
  ): Func_void_LocationSettingsResult {
  @FastNative
  private external fun invoke_cxx(result: LocationSettingsResult): Unit

  @Keep
  @DoNotStrip
  override fun invoke(result: LocationSettingsResult): Unit {
    return this.invoke_cxx(result)
  }
}
