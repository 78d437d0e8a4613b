/*
 * Declares three request phases whose ordinals follow declaration order: checking, awaiting
 * resolution, completing.
 */
package com.jalderix.nitro.nitrogeolocation

enum class LocationSettingsRequestPhase {
    CHECKING,
    AWAITING_RESOLUTION,
    COMPLETING,
}
