/*
 * Presents a native error callback as the Kotlin interface. invoke hands the
 * CompatGeolocationError to a JNI method bound to the peer in mHybridData.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.proguard.annotations.DoNotStrip
import dalvik.annotation.optimization.FastNative

@Keep
@DoNotStrip
@Suppress(
  "KotlinJniMissingFunction",
  "RedundantSuppression",
  "RedundantUnitReturnType",
  "RedundantVisibilityModifier",
  "RemoveRedundantQualifierName",
  "UNUSED_ANONYMOUS_PARAMETER",
  "UNUSED_PARAMETER",
  "unused"
)
internal class Func_void_CompatGeolocationError_cxx: Func_void_CompatGeolocationError {
  @Keep
  @DoNotStrip
  private val mHybridData: HybridData

  /**
   * This constructor is private and unused from Kotlin, so instances come only through JNI.
   */
  @Keep
  @DoNotStrip
  private constructor(hybridData: HybridData) {
    this.mHybridData = hybridData
  }

  /**
   * FastNative cuts JNI overhead, but GC cannot suspend the thread during the call.
   */
  @FastNative
  private external fun invoke_cxx(error: CompatGeolocationError): Unit

  @Keep
  @DoNotStrip
  override fun invoke(error: CompatGeolocationError): Unit {
    return this.invoke_cxx(error)
  }
}
