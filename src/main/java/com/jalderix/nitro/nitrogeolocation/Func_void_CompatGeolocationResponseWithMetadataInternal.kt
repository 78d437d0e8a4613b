/*
 * Callback interface that receives a position with its metadata, the mocked flag and the provider,
 * bundled in one record.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
internal fun interface Func_void_CompatGeolocationResponseWithMetadataInternal: (CompatGeolocationResponseWithMetadataInternal) -> Unit {
  @Keep
  @DoNotStrip
  override fun invoke(position: CompatGeolocationResponseWithMetadataInternal)
}
