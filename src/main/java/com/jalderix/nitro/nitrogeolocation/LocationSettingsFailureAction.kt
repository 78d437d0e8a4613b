/*
 * Lists the four ways a failed location-settings check can be handled.
 */
package com.jalderix.nitro.nitrogeolocation

enum class LocationSettingsFailureAction {
  SHOW_RESOLUTION,
  COMPLETE_UNAVAILABLE,
  COMPLETE_ACTIVITY_MISSING,
  REJECT_REQUEST;
}
