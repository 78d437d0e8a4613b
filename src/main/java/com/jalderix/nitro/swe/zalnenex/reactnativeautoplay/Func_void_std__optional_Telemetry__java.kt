/*
 * Wraps a Kotlin lambda as the Telemetry callback type, so Kotlin code can supply a callback
 * wherever that type is expected.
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
class Func_void_std__optional_Telemetry__java
constructor(private val function: (tlm: Telemetry?) -> Unit): Func_void_std__optional_Telemetry_  {
  @DoNotStrip
  @Keep
  override fun invoke(tlm: Telemetry?) {
    // Forwards the argument as is, null included; any exception from the lambda reaches the
    // caller.
    return this.function(tlm)
  }
}
