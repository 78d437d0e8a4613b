/*
 * Kotlin side of a native ZoomEvent callback: invoke forwards the cluster id and the event
 * unchanged to invoke_cxx, which runs in native code tied to this object by mHybridData.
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
class Func_void_std__string_ZoomEvent_cxx
/**
 * Kotlin code outside this class cannot construct it; JNI, which ignores that visibility, can.
 */
@DoNotStrip
@Keep
private constructor(
  @field:DoNotStrip @field:Keep
  private val mHybridData: HybridData
): Func_void_std__string_ZoomEvent  {

  @DoNotStrip
  @Keep
  override fun invoke(clusterId: String, payload: ZoomEvent) {
    invoke_cxx(clusterId, payload)
  }

  private external fun invoke_cxx(clusterId: String, payload: ZoomEvent)
}
