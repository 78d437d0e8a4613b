package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep

/**
 * Kept for lookup from native code; receives one CompatGeolocationError per call.
 */
@Keep
@o7.a_2
internal fun interface Func_void_CompatGeolocationError: (CompatGeolocationError) -> Unit {
  @Keep
  @o7.a_2
  override fun invoke(error: CompatGeolocationError)
}
