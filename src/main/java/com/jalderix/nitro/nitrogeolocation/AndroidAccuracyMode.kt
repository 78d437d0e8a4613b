package com.jalderix.nitro.nitrogeolocation

/**
 * Internal Android accuracy mode.
 */
enum class AndroidAccuracyMode {
  HIGH,
  BALANCED,
  LOW,
  PASSIVE
}
