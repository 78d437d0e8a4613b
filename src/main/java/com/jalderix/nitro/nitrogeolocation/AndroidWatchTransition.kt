/*
 * Enumerates four watch transition kinds: no change, start, restart and stop.
 */
package com.jalderix.nitro.nitrogeolocation

internal enum class AndroidWatchTransition {
    NONE,
    START,
    RESTART,
    STOP
}
