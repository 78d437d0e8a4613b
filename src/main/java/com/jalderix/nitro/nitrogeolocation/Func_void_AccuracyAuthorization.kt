package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep

/**
 * Kept for lookup from native code; receives one AccuracyAuthorization per call.
 */
@Keep
@o7.a_2
internal fun interface Func_void_AccuracyAuthorization: (AccuracyAuthorization) -> Unit {
  @Keep
  @o7.a_2
  override fun invoke(authorization: AccuracyAuthorization)
}
