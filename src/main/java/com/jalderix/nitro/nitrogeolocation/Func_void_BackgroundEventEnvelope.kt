package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep

/**
 * Kept for lookup from native code; receives one BackgroundEventEnvelope per call.
 */
@Keep
@o7.a_2
internal fun interface Func_void_BackgroundEventEnvelope: (BackgroundEventEnvelope) -> Unit {
  @Keep
  @o7.a_2
  override fun invoke(event: BackgroundEventEnvelope)
}
