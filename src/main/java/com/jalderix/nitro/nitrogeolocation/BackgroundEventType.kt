/*
 * Background event kinds, each carrying a fixed integer code starting at 0.
 */
package com.jalderix.nitro.nitrogeolocation

enum class BackgroundEventType(val value: Int) {
  ERROR(0),
  GEOFENCE(1),
  LOCATION(2),
  ACTIVITY(3),
  PROVIDERCHANGE(4),
  HTTPSYNC(5);

  companion object
}
