/*
 * Wraps a Kotlin lambda as the trip and route id callback; invoke passes the trip id first and the
 * route id second, which matters because both are Strings.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Callback backed by a Kotlin function.
 */
@Keep
@DoNotStrip
@Suppress(
  "KotlinJniMissingFunction", "unused",
  "RedundantVisibilityModifier", "UNUSED_PARAMETER",
  "LocalVariableName", "LocalVariableName",
  "RemoveRedundantQualifierName", "PrivatePropertyName"
)
class Func_void_std__string_std__string_java
constructor(private val function: (tripId: String, routeId: String) -> Unit): Func_void_std__string_std__string  {
  @DoNotStrip
  @Keep
  override fun invoke(tripId: String, routeId: String) {
    // Exceptions from the lambda reach the caller unchanged.
    return this.function(tripId, routeId)
  }
}
