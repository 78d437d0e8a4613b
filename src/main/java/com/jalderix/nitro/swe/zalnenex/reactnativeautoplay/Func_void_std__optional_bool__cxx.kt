/*
 * Kotlin side of a native Boolean callback: invoke does no work of its own and hands the nullable
 * flag to invoke_cxx, which runs in the native peer held through mHybridData.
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
class Func_void_std__optional_bool__cxx
/**
 * Private, so Kotlin code outside this class cannot create instances; JNI can still call it.
 */
@DoNotStrip
@Keep
private constructor(
  @field:DoNotStrip @field:Keep
  private val mHybridData: HybridData
): Func_void_std__optional_bool_  {

  @DoNotStrip
  @Keep
  override fun invoke(animated: Boolean?) {
    invoke_cxx(animated)
  }

  private external fun invoke_cxx(animated: Boolean?)
}
