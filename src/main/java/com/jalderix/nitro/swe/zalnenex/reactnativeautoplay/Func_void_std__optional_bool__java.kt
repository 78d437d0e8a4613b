/*
 * Lets a Kotlin lambda stand in wherever the optional Boolean callback type is required; invoke
 * calls the stored lambda with the same value.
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
class Func_void_std__optional_bool__java
constructor(private val function: (animated: Boolean?) -> Unit): Func_void_std__optional_bool_  {
  @DoNotStrip
  @Keep
  override fun invoke(animated: Boolean?) {
    // Null reaches the lambda unchanged, so the lambda must handle a missing value itself.
    return this.function(animated)
  }
}
