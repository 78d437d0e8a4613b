/*
 * Declares the callback that takes two non-null Strings, a trip id then a route id, and returns
 * nothing; because both are Strings, the compiler would not catch swapped arguments.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Represents the function `(tripId: String, routeId: String) -> Unit`.
 */
@Keep
@DoNotStrip
@Suppress(
  "KotlinJniMissingFunction", "unused",
  "RedundantVisibilityModifier", "UNUSED_PARAMETER",
  "FunctionName"
)
public fun interface Func_void_std__string_std__string : (String, String) -> Unit {
  @Keep
  @DoNotStrip
  public override operator fun invoke(tripId: String, routeId: String)
}
