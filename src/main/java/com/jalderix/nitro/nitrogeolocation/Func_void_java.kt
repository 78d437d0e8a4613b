/*
 * Wraps a no-argument Kotlin function as a Func_void, so invoke simply runs it and returns Unit.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import com.facebook.jni.annotations.DoNotStrip

@Keep
@DoNotStrip
class Func_void_java(
  private val function: Function0<Unit>
): Func_void {
  @Keep
  @DoNotStrip
  override fun invoke() = function()
}
