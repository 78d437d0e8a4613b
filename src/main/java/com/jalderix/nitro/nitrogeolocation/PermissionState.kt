/*
 * Sealed set of permission-check outcomes: three singleton states, or an Error holding a message.
 */
package com.jalderix.nitro.nitrogeolocation

sealed class PermissionState {
  object AlreadyGranted : PermissionState()

  object NeedsRequest : PermissionState()

  object LegacyAndroid : PermissionState()

  data class Error(val message: String) : PermissionState()
}
