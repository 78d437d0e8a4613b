/*
 * Classifies why a location-settings check failed into four kinds.
 */
package com.jalderix.nitro.nitrogeolocation

enum class LocationSettingsFailureKind {
  RESOLVABLE,
  SETTINGS_CHANGE_UNAVAILABLE,
  CANCELLED,
  UNEXPECTED;
}
