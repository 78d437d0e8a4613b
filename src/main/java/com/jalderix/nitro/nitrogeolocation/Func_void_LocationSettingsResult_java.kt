/*
 * Adapts a Kotlin function to Func_void_LocationSettingsResult; invoke calls it with the same
 * result and returns Unit.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import com.facebook.jni.annotations.DoNotStrip

@Keep
@DoNotStrip
class Func_void_LocationSettingsResult_java(
  private val function: Function1<LocationSettingsResult, Unit>
): Func_void_LocationSettingsResult {
  @Keep
  @DoNotStrip
  override fun invoke(result: LocationSettingsResult) = function(result)
}
