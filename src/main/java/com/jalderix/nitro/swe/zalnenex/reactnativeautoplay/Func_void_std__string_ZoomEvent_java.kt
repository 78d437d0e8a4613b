/*
 * Wraps a Kotlin lambda as the ZoomEvent callback type; invoke calls the lambda with the cluster
 * id and the event in the same order and does nothing else.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Callback backed by a Kotlin function.
 */
@Keep
@DoNotStrip
@Suppress(
  "KotlinJniMissingFunction", "unused",
  "RedundantVisibilityModifier", "UNUSED_PARAMETER",
  "LocalVariableName", "LocalVariableName",
  "RemoveRedundantQualifierName", "PrivatePropertyName"
)
class Func_void_std__string_ZoomEvent_java
constructor(private val function: (clusterId: String, payload: ZoomEvent) -> Unit): Func_void_std__string_ZoomEvent  {
  @DoNotStrip
  @Keep
  override fun invoke(clusterId: String, payload: ZoomEvent) {
    // Exceptions from the lambda are not caught here and reach the caller.
    return this.function(clusterId, payload)
  }
}
