/*
 * Bundles geolocation settings received from C++. Only skipPermissionRequests is required; the
 * other three fields are null when left unset. Native code builds instances through fromCpp, which
 * passes its arguments straight to the constructor in the same order.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import annotations.NitroGenerated

/**
 * Keep stops code shrinkers from removing or renaming this class and the members that native code
 * reaches by name.
 */
@Keep
@NitroGenerated
public data class CompatGeolocationConfigurationInternal(
  @Keep
  @NitroGenerated
  public val skipPermissionRequests: Boolean,
  @Keep
  @NitroGenerated
  public val authorizationLevel: AuthorizationLevelInternal?,
  @Keep
  @NitroGenerated
  public val enableBackgroundLocationUpdates: Boolean?,
  @Keep
  @NitroGenerated
  public val locationProvider: LocationProviderInternal?
) {
  /**
   * C++ accesses the constructor via the "fromCpp" function.
   */
  companion object {
    @JvmStatic
    @Keep
    @NitroGenerated
    private fun fromCpp(skipPermissionRequests: Boolean, authorizationLevel: AuthorizationLevelInternal?, enableBackgroundLocationUpdates: Boolean?, locationProvider: LocationProviderInternal?): CompatGeolocationConfigurationInternal {
      // Arguments are forwarded by position, so their order must stay in step with the
      // constructor's parameters.
      return CompatGeolocationConfigurationInternal(skipPermissionRequests, authorizationLevel, enableBackgroundLocationUpdates, locationProvider)
    }
  }
}
