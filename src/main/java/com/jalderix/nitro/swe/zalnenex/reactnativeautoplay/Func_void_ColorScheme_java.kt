/*
 * Adapts a Kotlin function into a Func_void_ColorScheme, so code that expects this callback type
 * can run a lambda.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Wraps a Kotlin function as a Func_void_ColorScheme.
 */
@DoNotStrip
@Keep
@Suppress("ClassName", "RedundantVisibilityModifier", "KotlinJniMissingFunction", "JniMissingFunction", "RedundantSuppression", "RedundantUnitReturnType")
class Func_void_ColorScheme_java(private val function: (colorScheme: ColorScheme) -> Unit): Func_void_ColorScheme {

@DoNotStrip
@Keep
override fun invoke(colorScheme: ColorScheme) {
  // Each call forwards the scheme value directly to the function, with no checks.
  return this.function(colorScheme)
}
}
