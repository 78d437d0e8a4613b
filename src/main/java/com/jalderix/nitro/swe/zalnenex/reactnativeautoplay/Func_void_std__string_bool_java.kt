/*
 * Wraps a Kotlin lambda as the cluster id and flag callback; invoke passes both arguments to it
 * unchanged and in the same order.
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
class Func_void_std__string_bool_java
constructor(private val function: (clusterId: String, payload: Boolean) -> Unit): Func_void_std__string_bool  {
  @DoNotStrip
  @Keep
  override fun invoke(clusterId: String, payload: Boolean) {
    // Exceptions from the lambda reach the caller unchanged.
    return this.function(clusterId, payload)
  }
}
