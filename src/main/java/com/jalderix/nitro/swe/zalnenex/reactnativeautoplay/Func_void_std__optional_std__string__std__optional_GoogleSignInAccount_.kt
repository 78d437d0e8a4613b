/*
 * Declares the callback that receives an optional error text and an optional GoogleSignInAccount;
 * both may be null, and the type sets no rule on which one is present.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Represents the function `(error: String?, signInAccount: GoogleSignInAccount?) -> Unit`.
 */
@Keep
@DoNotStrip
@Suppress(
  "KotlinJniMissingFunction", "unused",
  "RedundantVisibilityModifier", "UNUSED_PARAMETER",
  "FunctionName"
)
public fun interface Func_void_std__optional_std__string__std__optional_GoogleSignInAccount_ : (String?, GoogleSignInAccount?) -> Unit {
  @Keep
  @DoNotStrip
  public override operator fun invoke(error: String?, signInAccount: GoogleSignInAccount?)
}
