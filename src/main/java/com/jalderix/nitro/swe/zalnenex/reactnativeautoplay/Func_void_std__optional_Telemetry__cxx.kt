/*
 * Kotlin side of a Telemetry callback whose body is native: invoke passes its argument straight to
 * the external invoke_cxx, and mHybridData links this object to the native peer that runs it.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Callback implemented in native code; calls are forwarded through JNI.
 */
@Suppress(
  "KotlinJniMissingFunction", "unused",
  "RedundantVisibilityModifier", "UNUSED_PARAMETER",
  "LocalVariableName", "LocalVariableName",
  "RemoveRedundantQualifierName", "PrivatePropertyName"
)
@DoNotStrip
@Keep
class Func_void_std__optional_Telemetry__cxx
/**
 * Kotlin code outside this class cannot construct it; JNI ignores that visibility and can.
 */
@DoNotStrip
@Keep
private constructor(
  @field:DoNotStrip @field:Keep
  private val mHybridData: HybridData
): Func_void_std__optional_Telemetry_  {

  @DoNotStrip
  @Keep
  override fun invoke(tlm: Telemetry?) {
    invoke_cxx(tlm)
  }

  private external fun invoke_cxx(tlm: Telemetry?)
}
