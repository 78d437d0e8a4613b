package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep

/**
 * Kept for lookup from native code; receives one BackgroundLocation per call.
 */
@Keep
@o7.a_2
internal fun interface Func_void_BackgroundLocation: (BackgroundLocation) -> Unit {
  @Keep
  @o7.a_2
  override fun invoke(location: BackgroundLocation)
}
