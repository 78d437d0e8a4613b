/*
 * Wraps a Kotlin lambda as the single-String callback type; invoke passes the text straight to the
 * lambda.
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
class Func_void_std__string_java
constructor(private val function: (text: String) -> Unit): Func_void_std__string  {
  @DoNotStrip
  @Keep
  override fun invoke(text: String) {
    // Exceptions from the lambda reach the caller; nothing is caught here.
    return this.function(text)
  }
}
