/*
 * Adapts a Kotlin function to the Func_void_CompatGeolocationResponseWithMetadataInternal
 * interface. Each invoke passes the position straight to the wrapped function and returns its Unit
 * result.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import com.facebook.jni.annotations.DoNotStrip

@Keep
@DoNotStrip
class Func_void_CompatGeolocationResponseWithMetadataInternal_java(
  private val function: Function1<CompatGeolocationResponseWithMetadataInternal, Unit>
): Func_void_CompatGeolocationResponseWithMetadataInternal {
  @Keep
  @DoNotStrip
  override fun invoke(position: CompatGeolocationResponseWithMetadataInternal) = function(
    position
  )
}
