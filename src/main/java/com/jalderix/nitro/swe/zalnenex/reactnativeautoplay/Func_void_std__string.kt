/*
 * Declares the callback type that takes a non-null String and returns nothing; as a Kotlin
 * function type, it accepts lambdas and plain call syntax.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Represents the function `(text: String) -> Unit`.
 */
@Keep
@DoNotStrip
@Suppress(
  "KotlinJniMissingFunction", "unused",
  "RedundantVisibilityModifier", "UNUSED_PARAMETER",
  "FunctionName"
)
public fun interface Func_void_std__string : (String) -> Unit {
  @Keep
  @DoNotStrip
  public override operator fun invoke(text: String)
}
