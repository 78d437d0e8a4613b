/*
 * Adapts a Kotlin function to Func_void_LocationProviderStatus; each invoke passes the status to
 * that function unchanged.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import com.facebook.jni.annotations.DoNotStrip

@Keep
@DoNotStrip
class Func_void_LocationProviderStatus_java(
  private val function: Function1<LocationProviderStatus, Unit>
): Func_void_LocationProviderStatus {
  @Keep
  @DoNotStrip
  override fun invoke(status: LocationProviderStatus) = function(status)
}
