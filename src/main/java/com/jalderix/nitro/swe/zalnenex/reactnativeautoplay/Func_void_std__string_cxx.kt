/*
 * Kotlin side of a native callback that takes one non-null String: invoke hands the text to
 * invoke_cxx, and mHybridData links this object to the native peer that handles it.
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
class Func_void_std__string_cxx
/**
 * Private, so only JNI or reflection can create instances.
 */
@DoNotStrip
@Keep
private constructor(
  @field:DoNotStrip @field:Keep
  private val mHybridData: HybridData
): Func_void_std__string  {

  @DoNotStrip
  @Keep
  override fun invoke(text: String) {
    invoke_cxx(text)
  }

  private external fun invoke_cxx(text: String)
}
