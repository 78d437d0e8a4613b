package com.jalderix.nitro.nitrogeolocation

/**
 * Result of Android accuracy selection.
 *
 * The resolution carries both the final [mode] and the [explicitPreset],
 * when an Android-specific preset was selected.
 */
data class AndroidAccuracyResolution(
  val mode: AndroidAccuracyMode,
  val explicitPreset: AndroidAccuracyPreset?
)
