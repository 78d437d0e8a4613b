/*
 * Adapts a plain Kotlin function into the Func_void_ActiveCarUxRestrictions callback type, so each
 * invoke call passes its argument straight to the wrapped function.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Wraps a Kotlin function as a Func_void_ActiveCarUxRestrictions.
 */
@DoNotStrip
@Keep
@Suppress("ClassName", "RedundantVisibilityModifier", "KotlinJniMissingFunction", "JniMissingFunction", "RedundantSuppression", "RedundantUnitReturnType")
class Func_void_ActiveCarUxRestrictions_java(private val function: (restrictions: ActiveCarUxRestrictions) -> Unit): Func_void_ActiveCarUxRestrictions {

@DoNotStrip
@Keep
override fun invoke(restrictions: ActiveCarUxRestrictions) {
  // Any exception thrown by the wrapped function propagates unchanged to the caller.
  return this.function(restrictions)
}
}
