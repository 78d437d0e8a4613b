/*
 * Holds four optional geolocation settings, each null when unset, as one immutable value that is
 * compared and hashed over all four fields. The private static fromCpp factory builds the same
 * object as the constructor and passes its arguments through in the same order.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip
import java.util.Arrays
import java.util.Objects

@Keep
@DoNotStrip
data class GeolocationConfiguration(
  @DoNotStrip
  @Keep
  val autoRequestPermission: Boolean?,
  @DoNotStrip
  @Keep
  val authorizationLevel: AuthorizationLevel?,
  @DoNotStrip
  @Keep
  val enableBackgroundLocationUpdates: Boolean?,
  @DoNotStrip
  @Keep
  val locationProvider: LocationProvider?,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Fields are compared with Objects.deepEquals, so null equals only null; an unset
    // autoRequestPermission (null) never equals an explicit false.
    if (other !is GeolocationConfiguration) return false
    return Objects.deepEquals(autoRequestPermission, other.autoRequestPermission) &&
      Objects.deepEquals(authorizationLevel, other.authorizationLevel) &&
      Objects.deepEquals(enableBackgroundLocationUpdates, other.enableBackgroundLocationUpdates) &&
      Objects.deepEquals(locationProvider, other.locationProvider)
  }

  override fun hashCode(): Int =
    Arrays.deepHashCode(
      arrayOf<Any?>(autoRequestPermission, authorizationLevel, enableBackgroundLocationUpdates, locationProvider))

  companion object {
    // Private and static, so it can be reached only by a reflective or JNI lookup; the keep
    // annotations stop shrinkers from removing or renaming it.
    @DoNotStrip
    @Keep
    @Suppress("unused")
    @JvmStatic
    private fun fromCpp(
      autoRequestPermission: Boolean?,
      authorizationLevel: AuthorizationLevel?,
      enableBackgroundLocationUpdates: Boolean?,
      locationProvider: LocationProvider?,
    ): GeolocationConfiguration =
      GeolocationConfiguration(
        autoRequestPermission, authorizationLevel, enableBackgroundLocationUpdates, locationProvider)
  }
}
