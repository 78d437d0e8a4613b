/*
 * Adapts a Kotlin function into a Func_void_NavigationAction, holding the function in a private
 * field for the object's lifetime.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Wraps a Kotlin function as a Func_void_NavigationAction.
 */
@DoNotStrip
@Keep
@Suppress("ClassName", "RedundantVisibilityModifier", "KotlinJniMissingFunction", "JniMissingFunction", "RedundantSuppression", "RedundantUnitReturnType")
class Func_void_NavigationAction_java(private val function: (action: NavigationAction) -> Unit): Func_void_NavigationAction {

@DoNotStrip
@Keep
override fun invoke(action: NavigationAction) {
  // The action passes through unchanged, and any exception thrown escapes to the caller.
  return this.function(action)
}
}
