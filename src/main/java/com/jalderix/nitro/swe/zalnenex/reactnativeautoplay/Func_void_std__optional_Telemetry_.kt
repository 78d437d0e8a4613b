/*
 * Declares the callback type that takes an optional Telemetry and returns nothing; because it
 * extends the Kotlin function type, lambdas convert to it and it is called like a function.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Represents the function `(tlm: Telemetry?) -> Unit`.
 */
@Keep
@DoNotStrip
@Suppress(
  "KotlinJniMissingFunction", "unused",
  "RedundantVisibilityModifier", "UNUSED_PARAMETER",
  "FunctionName"
)
public fun interface Func_void_std__optional_Telemetry_ : (Telemetry?) -> Unit {
  @Keep
  @DoNotStrip
  public override operator fun invoke(tlm: Telemetry?)
}
