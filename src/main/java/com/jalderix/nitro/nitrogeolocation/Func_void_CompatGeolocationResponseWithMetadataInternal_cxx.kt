/*
 * Exposes a native callback for positions with metadata. invoke passes the
 * CompatGeolocationResponseWithMetadataInternal record to a JNI method that acts on the native
 * peer referenced by mHybridData.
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
internal class Func_void_CompatGeolocationResponseWithMetadataInternal_cxx: Func_void_CompatGeolocationResponseWithMetadataInternal {
  @Keep
  @DoNotStrip
  private val mHybridData: HybridData

  /**
   * The constructor is private and has no Kotlin caller, so only JNI builds instances.
   */
  @Keep
  @DoNotStrip
  private constructor(hybridData: HybridData) {
    this.mHybridData = hybridData
  }

  /**
   * FastNative lowers call overhead, but GC cannot suspend the thread until the native side
   * returns.
   */
  @FastNative
  private external fun invoke_cxx(position: CompatGeolocationResponseWithMetadataInternal): Unit

  @Keep
  @DoNotStrip
  override fun invoke(position: CompatGeolocationResponseWithMetadataInternal): Unit {
    return this.invoke_cxx(position)
  }
}
