/*
 * Kotlin side of a native callback that takes a trip id and a route id: invoke passes both to
 * invoke_cxx in the same order, and mHybridData links this object to its native peer.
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
class Func_void_std__string_std__string_cxx
/**
 * Private, so outside Kotlin code cannot create instances; JNI still can.
 */
@DoNotStrip
@Keep
private constructor(
  @field:DoNotStrip @field:Keep
  private val mHybridData: HybridData
): Func_void_std__string_std__string  {

  @DoNotStrip
  @Keep
  override fun invoke(tripId: String, routeId: String) {
    invoke_cxx(tripId, routeId)
  }

  private external fun invoke_cxx(tripId: String, routeId: String)
}
