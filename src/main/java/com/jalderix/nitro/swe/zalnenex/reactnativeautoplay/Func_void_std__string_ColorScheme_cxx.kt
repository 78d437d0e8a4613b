/*
 * Kotlin side of a native ColorScheme callback: invoke does nothing but pass the cluster id and
 * the scheme to invoke_cxx, whose native body is reached through the peer linked by mHybridData.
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
class Func_void_std__string_ColorScheme_cxx
/**
 * Private, so only JNI or reflection can create instances.
 */
@DoNotStrip
@Keep
private constructor(
  @field:DoNotStrip @field:Keep
  private val mHybridData: HybridData
): Func_void_std__string_ColorScheme  {

  @DoNotStrip
  @Keep
  override fun invoke(clusterId: String, payload: ColorScheme) {
    invoke_cxx(clusterId, payload)
  }

  private external fun invoke_cxx(clusterId: String, payload: ColorScheme)
}
