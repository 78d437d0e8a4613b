/*
 * Callback interface for one CompatGeolocationResponse position. As a fun interface, a lambda can
 * implement it.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
internal fun interface Func_void_CompatGeolocationResponse: (CompatGeolocationResponse) -> Unit {
  @Keep
  @DoNotStrip
  override fun invoke(position: CompatGeolocationResponse)
}
