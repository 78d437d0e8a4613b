/*
 * Declares the callback that takes a cluster id and a ColorScheme, both non-null, and returns
 * nothing; it extends the Kotlin function type, so lambdas fit it directly.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Represents the function `(clusterId: String, payload: ColorScheme) -> Unit`.
 */
@Keep
@DoNotStrip
@Suppress(
  "KotlinJniMissingFunction", "unused",
  "RedundantVisibilityModifier", "UNUSED_PARAMETER",
  "FunctionName"
)
public fun interface Func_void_std__string_ColorScheme : (String, ColorScheme) -> Unit {
  @Keep
  @DoNotStrip
  public override operator fun invoke(clusterId: String, payload: ColorScheme)
}
