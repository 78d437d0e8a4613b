/*
 * Optional geofence settings, an array of initial transitions and a responsiveness number, with
 * value equality that looks inside the array; also built through the static fromCpp factory.
 */
package com.jalderix.nitro.nitrogeolocation

import java.util.Objects

data class GeofencingOptions(
  val initialTrigger: Array<GeofenceTransition>?,
  val notificationResponsiveness: Double?
) {
  // Arrays are compared by content.
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is GeofencingOptions) return false
    return Objects.deepEquals(initialTrigger, other.initialTrigger) &&
      Objects.deepEquals(notificationResponsiveness, other.notificationResponsiveness)
  }

  override fun hashCode(): Int {
    // contentDeepHashCode hashes the nested array by its elements, so two options holding equal
    // arrays hash alike.
    return arrayOf<Any?>(initialTrigger, notificationResponsiveness).contentDeepHashCode()
  }

  @Suppress("unused")
  companion object {
    // Called from native code.
    @JvmStatic
    private fun fromCpp(initialTrigger: Array<GeofenceTransition>?, notificationResponsiveness: Double?): GeofencingOptions {
      return GeofencingOptions(initialTrigger, notificationResponsiveness)
    }
  }
}
