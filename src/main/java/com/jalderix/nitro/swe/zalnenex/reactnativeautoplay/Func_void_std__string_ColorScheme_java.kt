/*
 * Wraps a Kotlin lambda as the ColorScheme callback type so Kotlin code can supply one; invoke
 * calls the lambda with the cluster id and the scheme in that order.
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
class Func_void_std__string_ColorScheme_java
constructor(private val function: (clusterId: String, payload: ColorScheme) -> Unit): Func_void_std__string_ColorScheme  {
  @DoNotStrip
  @Keep
  override fun invoke(clusterId: String, payload: ColorScheme) {
    // Any exception thrown by the lambda passes through to the caller.
    return this.function(clusterId, payload)
  }
}
