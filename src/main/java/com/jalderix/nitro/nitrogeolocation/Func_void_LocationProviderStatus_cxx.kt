/*
 * Exposes a native callback as a Func_void_LocationProviderStatus. Calling invoke forwards the
 * status to invoke_cxx, which acts on the native object held in mHybridData.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.jni.annotations.DoNotStrip
import dalvik.annotation.optimization.FastNative

@Keep
@DoNotStrip
class Func_void_LocationProviderStatus_cxx
  @Keep
  @DoNotStrip
  private constructor(
    @field:Keep @field:DoNotStrip private val mHybridData: HybridData
  ): Func_void_LocationProviderStatus {
  // FastNative makes the JNI call cheaper, but the native side must return quickly.
  @FastNative
  private external fun invoke_cxx(status: LocationProviderStatus): Unit

  @Keep
  @DoNotStrip
  override fun invoke(status: LocationProviderStatus): Unit {
    return this.invoke_cxx(status)
  }
}
