/*
 * Declares the callback that takes a cluster id and a ZoomEvent, both non-null, and returns
 * nothing; extending the Kotlin function type lets lambdas convert to it.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Represents the function `(clusterId: String, payload: ZoomEvent) -> Unit`.
 */
@Keep
@DoNotStrip
@Suppress(
  "KotlinJniMissingFunction", "unused",
  "RedundantVisibilityModifier", "UNUSED_PARAMETER",
  "FunctionName"
)
public fun interface Func_void_std__string_ZoomEvent : (String, ZoomEvent) -> Unit {
  @Keep
  @DoNotStrip
  public override operator fun invoke(clusterId: String, payload: ZoomEvent)
}
