/*
 * Declares the callback type that takes an optional Boolean and returns nothing; as a Kotlin
 * function type, it accepts lambdas and plain call syntax.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Represents the function `(animated: Boolean?) -> Unit`.
 */
@Keep
@DoNotStrip
@Suppress(
  "KotlinJniMissingFunction", "unused",
  "RedundantVisibilityModifier", "UNUSED_PARAMETER",
  "FunctionName"
)
public fun interface Func_void_std__optional_bool_ : (Boolean?) -> Unit {
  @Keep
  @DoNotStrip
  public override operator fun invoke(animated: Boolean?)
}
