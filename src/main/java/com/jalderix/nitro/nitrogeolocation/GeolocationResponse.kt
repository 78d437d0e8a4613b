/*
 * Wraps one coordinate reading with its timestamp and an optional mocked flag and provider as an
 * immutable value. Equality and hashing delegate to GeolocationCoordinates for coords, so two
 * responses match only when every nested coordinate field matches too.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip
import java.util.Arrays
import java.util.Objects

@Keep
@DoNotStrip
data class GeolocationResponse(
  @DoNotStrip
  @Keep
  val coords: GeolocationCoordinates,
  @DoNotStrip
  @Keep
  val timestamp: Double,
  @DoNotStrip
  @Keep
  val mocked: Boolean?,
  @DoNotStrip
  @Keep
  val provider: LocationProviderUsed?,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is GeolocationResponse) return false
    return Objects.deepEquals(coords, other.coords) &&
      Objects.deepEquals(timestamp, other.timestamp) &&
      Objects.deepEquals(mocked, other.mocked) &&
      Objects.deepEquals(provider, other.provider)
  }

  /**
   * A null mocked or provider contributes 0 to the hash, so when both are null the hash varies
   * only with coords and timestamp.
   */
  override fun hashCode(): Int = Arrays.deepHashCode(arrayOf<Any?>(coords, timestamp, mocked, provider))

  companion object {
    @DoNotStrip
    @Keep
    @Suppress("unused")
    @JvmStatic
    private fun fromCpp(
      coords: GeolocationCoordinates,
      timestamp: Double,
      mocked: Boolean?,
      provider: LocationProviderUsed?,
    ): GeolocationResponse = GeolocationResponse(coords, timestamp, mocked, provider)
  }
}
