/*
 * Declares a kept single-method callback that receives a NavigationAction and returns nothing, and
 * a lambda can implement it.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
@Suppress("KotlinJniMissingFunction")
fun interface Func_void_NavigationAction : (NavigationAction) -> Unit {
  @DoNotStrip
  @Keep
  override fun invoke(action: NavigationAction)
}
