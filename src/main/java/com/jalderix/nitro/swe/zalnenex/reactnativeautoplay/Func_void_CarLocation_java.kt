/*
 * Adapts a Kotlin function into a Func_void_CarLocation, and each invoke hands the location
 * directly to it.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Wraps a Kotlin function as a Func_void_CarLocation.
 */
@DoNotStrip
@Keep
@Suppress("ClassName", "RedundantVisibilityModifier", "KotlinJniMissingFunction", "JniMissingFunction", "RedundantSuppression", "RedundantUnitReturnType")
class Func_void_CarLocation_java(private val function: (location: CarLocation) -> Unit): Func_void_CarLocation {

@DoNotStrip
@Keep
override fun invoke(location: CarLocation) {
  // Runs synchronously on the calling thread, and any exception from the function is not caught
  // here.
  return this.function(location)
}
}
