/*
 * Declares a kept callback that takes no arguments and returns nothing, which a Kotlin lambda can
 * implement.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
@Suppress("KotlinJniMissingFunction")
fun interface Func_void : () -> Unit {
  @DoNotStrip
  @Keep
  override fun invoke()
}
