/*
 * Holds one position fix with its timestamp, a mocked flag that may be null, and the provider that
 * produced it. The immutable record passes between native code and Kotlin.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
data class CompatGeolocationResponseWithMetadataInternal(
    @Keep
    @DoNotStrip
    val coords: GeolocationCoordinates,
    @Keep
    @DoNotStrip
    val timestamp: Double,
    @Keep
    @DoNotStrip
    val mocked: Boolean?,
    @Keep
    @DoNotStrip
    val provider: LocationProviderUsed
) {
  /**
   * Do not call the constructor of this data class from C++, use this factory method instead.
   */
  @Suppress("unused")
  companion object {
    /**
     * The factory is private and kept from stripping so that native code can find it by name
     * through JNI. It only forwards its arguments to the constructor.
     */
    @Keep
    @DoNotStrip
    @JvmStatic
    private fun fromCpp(coords: GeolocationCoordinates, timestamp: Double, mocked: Boolean?, provider: LocationProviderUsed): CompatGeolocationResponseWithMetadataInternal {
      return CompatGeolocationResponseWithMetadataInternal(coords, timestamp, mocked, provider)
    }
  }
}
