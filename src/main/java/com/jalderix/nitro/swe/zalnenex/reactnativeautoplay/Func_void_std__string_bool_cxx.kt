/*
 * Kotlin side of a native callback that takes a cluster id and a flag: invoke passes both to
 * invoke_cxx, and mHybridData ties this object to the native peer that runs it.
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
class Func_void_std__string_bool_cxx
/**
 * Private, so outside Kotlin code cannot create instances; JNI still can.
 */
@DoNotStrip
@Keep
private constructor(
  @field:DoNotStrip @field:Keep
  private val mHybridData: HybridData
): Func_void_std__string_bool  {

  @DoNotStrip
  @Keep
  override fun invoke(clusterId: String, payload: Boolean) {
    invoke_cxx(clusterId, payload)
  }

  private external fun invoke_cxx(clusterId: String, payload: Boolean)
}
