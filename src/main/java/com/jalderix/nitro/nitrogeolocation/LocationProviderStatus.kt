/*
 * A snapshot of location-provider state: two required flags for location services and background
 * mode, and five nullable availability flags that may hold null. Native code builds instances
 * through fromCpp, which forwards its arguments unchanged to the constructor.
 */
package com.jalderix.nitro.nitrogeolocation

data class LocationProviderStatus(
    val locationServicesEnabled: Boolean,
    val backgroundModeEnabled: Boolean,
    val gpsAvailable: Boolean?,
    val networkAvailable: Boolean?,
    val passiveAvailable: Boolean?,
    val googlePlayServicesAvailable: Boolean?,
    val googleLocationAccuracyEnabled: Boolean?
) {
    companion object {
        // Called from native code to construct an instance
        @JvmStatic
        private fun fromCpp(locationServicesEnabled: Boolean, backgroundModeEnabled: Boolean, gpsAvailable: Boolean?, networkAvailable: Boolean?, passiveAvailable: Boolean?, googlePlayServicesAvailable: Boolean?, googleLocationAccuracyEnabled: Boolean?): LocationProviderStatus {
            // Arguments follow constructor order; swapping two Boolean? arguments would still
            // compile but fill the wrong fields.
            return LocationProviderStatus(locationServicesEnabled, backgroundModeEnabled, gpsAvailable, networkAvailable, passiveAvailable, googlePlayServicesAvailable, googleLocationAccuracyEnabled)
        }
    }
}
