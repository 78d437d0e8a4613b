/*
 * Adapts a Kotlin function taking a Heading to Func_void_Heading; invoke simply calls it.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import com.facebook.jni.annotations.DoNotStrip

@Keep
@DoNotStrip
class Func_void_Heading_java(
  private val function: Function1<Heading, Unit>
): Func_void_Heading {
  @Keep
  @DoNotStrip
  override fun invoke(heading: Heading) = function(heading)
}
