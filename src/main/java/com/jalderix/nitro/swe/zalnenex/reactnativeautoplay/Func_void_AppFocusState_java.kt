/*
 * Adapts a Kotlin function into a Func_void_AppFocusState, passing each state to it unchanged on
 * invoke.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Wraps a Kotlin function as a Func_void_AppFocusState.
 */
@DoNotStrip
@Keep
@Suppress("ClassName", "RedundantVisibilityModifier", "KotlinJniMissingFunction", "JniMissingFunction", "RedundantSuppression", "RedundantUnitReturnType")
class Func_void_AppFocusState_java(private val function: (state: AppFocusState) -> Unit): Func_void_AppFocusState {

@DoNotStrip
@Keep
override fun invoke(state: AppFocusState) {
  // No state is kept between calls, so each invoke runs the function exactly once.
  return this.function(state)
}
}
