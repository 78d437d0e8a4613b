/*
 * Declares the callback that takes a cluster id and a non-null Boolean and returns nothing; it
 * extends the Kotlin function type, so lambdas convert to it.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Represents the function `(clusterId: String, payload: Boolean) -> Unit`.
 */
@Keep
@DoNotStrip
@Suppress(
  "KotlinJniMissingFunction", "unused",
  "RedundantVisibilityModifier", "UNUSED_PARAMETER",
  "FunctionName"
)
public fun interface Func_void_std__string_bool : (String, Boolean) -> Unit {
  @Keep
  @DoNotStrip
  public override operator fun invoke(clusterId: String, payload: Boolean)
}
