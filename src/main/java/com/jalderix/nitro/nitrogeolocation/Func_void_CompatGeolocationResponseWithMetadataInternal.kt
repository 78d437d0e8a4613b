package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep

/**
 * Kept for lookup from native code; receives one position with metadata per call.
 */
@Keep
@o7.a_2
internal fun interface Func_void_CompatGeolocationResponseWithMetadataInternal: (CompatGeolocationResponseWithMetadataInternal) -> Unit {
  @Keep
  @o7.a_2
  override fun invoke(position: CompatGeolocationResponseWithMetadataInternal)
}
