/*
 * Declares a kept single-method callback that receives a ColorScheme and returns nothing.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
@Suppress("KotlinJniMissingFunction")
fun interface Func_void_ColorScheme : (ColorScheme) -> Unit {
  @DoNotStrip
  @Keep
  override fun invoke(colorScheme: ColorScheme)
}
