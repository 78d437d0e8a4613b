package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import com.facebook.jni.HybridData

@Keep
@o7.a_2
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
  @o7.a_2
  private val mHybridData: HybridData

  /**
   * Only native code creates these, passing the HybridData that links this object to its native
   * counterpart.
   */
  @Keep
  @o7.a_2
  private constructor(hybridData: HybridData) {
    this.mHybridData = hybridData
  }

  @Zd.a_2
  private external fun invoke_cxx(error: CompatGeolocationError): Unit

  @Keep
  @o7.a_2
  override fun invoke(error: CompatGeolocationError): Unit {
    // Calls straight into the native function without any Kotlin-side checks.
    return this.invoke_cxx(error)
  }
}
