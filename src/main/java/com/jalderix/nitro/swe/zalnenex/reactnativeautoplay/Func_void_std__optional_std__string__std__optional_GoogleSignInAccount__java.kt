/*
 * Adapts a Kotlin lambda to the sign-in result callback type; invoke passes both arguments to it
 * in the same order, error first and account second, without checking either for null.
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
class Func_void_std__optional_std__string__std__optional_GoogleSignInAccount__java
constructor(private val function: (error: String?, signInAccount: GoogleSignInAccount?) -> Unit): Func_void_std__optional_std__string__std__optional_GoogleSignInAccount_  {
  @DoNotStrip
  @Keep
  override fun invoke(error: String?, signInAccount: GoogleSignInAccount?) {
    // Returns Unit; anything the lambda throws reaches the caller of invoke.
    return this.function(error, signInAccount)
  }
}
