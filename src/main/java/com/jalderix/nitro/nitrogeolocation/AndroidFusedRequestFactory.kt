/*
 * Turns parsed geolocation options into a fused location request: priority and interval seed the
 * builder, each remaining option is applied by its setter, and build produces the result.
 */
package com.jalderix.nitro.nitrogeolocation

import com.google.android.gms.location.LocationRequest

/**
 * Build a GMS `LocationRequest` from the parsed options. `maxUpdatesOverride`
 * takes precedence over `options.maxUpdates`; `includeDistanceFilter`
 * controls whether the minimum update distance is applied.
 */
fun buildFusedLocationRequest(
    options: ParsedOptions,
    maxUpdatesOverride: Int? = null,
    includeDistanceFilter: Boolean = true
): LocationRequest {
    val builder = LocationRequest.Builder(
        gmsPriority(options.androidAccuracy),
        coercePositiveMillis(options.interval)
    )

    builder.setMinUpdateIntervalMillis(coercePositiveMillis(options.fastestInterval))

    val granularity = gmsGranularity(options.granularity)
    builder.setGranularity(granularity)

    builder.setWaitForAccurateLocation(options.waitForAccurateLocation)
    builder.setMaxUpdateDelayMillis(coerceNonNegativeMillis(options.maxUpdateDelay))

    if (includeDistanceFilter) {
        // The setter takes meters as a Float, so distanceFilter is converted here.
        builder.setMinUpdateDistanceMeters(options.distanceFilter.toFloat())
    }
    // When maxUpdateAge is null, no setter is called and the builder keeps its own value.
    options.maxUpdateAge?.let { builder.setMaxUpdateAgeMillis(coerceNonNegativeMillis(it)) }

    (maxUpdatesOverride ?: options.maxUpdates)?.let {
        // This runs only if the chosen value is non-null, so no update cap is set when both are
        // null.
        builder.setMaxUpdates(it)
    }
    return builder.build()
}
