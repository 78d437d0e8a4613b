/*
 * Declares a kept single-method callback that receives an AlertDismissalReason and returns
 * nothing, and a lambda can implement it.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
@Suppress("KotlinJniMissingFunction")
fun interface Func_void_AlertDismissalReason : (AlertDismissalReason) -> Unit {
  @DoNotStrip
  @Keep
  override fun invoke(reason: AlertDismissalReason)
}
