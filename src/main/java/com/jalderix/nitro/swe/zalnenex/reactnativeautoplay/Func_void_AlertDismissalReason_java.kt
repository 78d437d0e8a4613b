/*
 * Adapts a plain Kotlin function into a Func_void_AlertDismissalReason, forwarding the reason from
 * each invoke call unchanged to that function.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Wraps a Kotlin function as a Func_void_AlertDismissalReason.
 */
@DoNotStrip
@Keep
@Suppress("ClassName", "RedundantVisibilityModifier", "KotlinJniMissingFunction", "JniMissingFunction", "RedundantSuppression", "RedundantUnitReturnType")
class Func_void_AlertDismissalReason_java(private val function: (reason: AlertDismissalReason) -> Unit): Func_void_AlertDismissalReason {

@DoNotStrip
@Keep
override fun invoke(reason: AlertDismissalReason) {
  // The wrapped function's Unit result is returned, and any exception it throws reaches the
  // caller.
  return this.function(reason)
}
}
