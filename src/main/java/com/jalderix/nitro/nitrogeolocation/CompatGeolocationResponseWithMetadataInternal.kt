package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep

@Keep
@o7.a_2
data class CompatGeolocationResponseWithMetadataInternal(
    @Keep
    @o7.a_2
    val coords: GeolocationCoordinates,
    @Keep
    @o7.a_2
    val timestamp: Double,
    @Keep
    @o7.a_2
    val mocked: Boolean?,
    @Keep
    @o7.a_2
    val provider: LocationProviderUsed
) {
  /**
   * Do not call the constructor of this data class from C++, use this factory method instead.
   */
  @Suppress("unused")
  companion object {
    /**
     * Static factory for native callers. The argument order must match the constructor, and a null
     * mocked is stored unchanged.
     */
    @Keep
    @o7.a_2
    @JvmStatic
    private fun fromCpp(coords: GeolocationCoordinates, timestamp: Double, mocked: Boolean?, provider: LocationProviderUsed): CompatGeolocationResponseWithMetadataInternal {
      return CompatGeolocationResponseWithMetadataInternal(coords, timestamp, mocked, provider)
    }
  }
}
