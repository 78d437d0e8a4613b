/*
 * Declares the callback type that receives a Heading; a matching Kotlin lambda converts to it.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import com.facebook.jni.annotations.DoNotStrip

@Keep
@DoNotStrip
fun interface Func_void_Heading: (Heading) -> Unit {
  @Keep
  @DoNotStrip
  override fun invoke(heading: Heading): Unit
}
