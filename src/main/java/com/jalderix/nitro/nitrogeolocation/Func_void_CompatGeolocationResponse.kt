package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep

/**
 * Kept for lookup from native code; receives one position per call.
 */
@Keep
@o7.a_2
internal fun interface Func_void_CompatGeolocationResponse: (CompatGeolocationResponse) -> Unit {
  @Keep
  @o7.a_2
  override fun invoke(position: CompatGeolocationResponse)
}
