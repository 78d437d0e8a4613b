/*
 * A value type holding location request options; every field is nullable, so any option can be
 * left unset. The fields cover timing, accuracy, distance filtering and update limits, plus fields
 * typed with Android- and iOS-named types. Native code creates instances through the static
 * fromCpp factory.
 */
package com.jalderix.nitro.nitrogeolocation

data class LocationRequestOptions(
    val timeout: Double?,
    val maximumAge: Double?,
    val enableHighAccuracy: Boolean?,
    val accuracy: LocationAccuracyOptions?,
    val interval: Double?,
    val fastestInterval: Double?,
    val distanceFilter: Double?,
    val granularity: AndroidGranularity?,
    val waitForAccurateLocation: Boolean?,
    val maxUpdateAge: Double?,
    val maxUpdateDelay: Double?,
    val maxUpdates: Double?,
    val useSignificantChanges: Boolean?,
    val activityType: IOSActivityType?,
    val pausesLocationUpdatesAutomatically: Boolean?,
    val showsBackgroundLocationIndicator: Boolean?
) {
    companion object {
        // Called from native code to construct an instance
        @JvmStatic
        private fun fromCpp(timeout: Double?, maximumAge: Double?, enableHighAccuracy: Boolean?, accuracy: LocationAccuracyOptions?, interval: Double?, fastestInterval: Double?, distanceFilter: Double?, granularity: AndroidGranularity?, waitForAccurateLocation: Boolean?, maxUpdateAge: Double?, maxUpdateDelay: Double?, maxUpdates: Double?, useSignificantChanges: Boolean?, activityType: IOSActivityType?, pausesLocationUpdatesAutomatically: Boolean?, showsBackgroundLocationIndicator: Boolean?): LocationRequestOptions {
            // All sixteen arguments pass in constructor order, and nine of them share the type
            // Double?, including maxUpdates. A misplaced pair such as interval and fastestInterval
            // would compile but store each value in the other's field.
            return LocationRequestOptions(timeout, maximumAge, enableHighAccuracy, accuracy, interval, fastestInterval, distanceFilter, granularity, waitForAccurateLocation, maxUpdateAge, maxUpdateDelay, maxUpdates, useSignificantChanges, activityType, pausesLocationUpdatesAutomatically, showsBackgroundLocationIndicator)
        }
    }
}
