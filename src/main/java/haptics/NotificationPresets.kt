/*
 * Maps the three notification type names to VibrationPattern values, and in each entry timings,
 * amplitudes and oldSDKPattern have the same length, with the old pattern repeating the timings.
 * An unknown or differently cased name makes forType throw HapticsArgumentException with code 1.
 */
package haptics

object NotificationPresets {

    val presets = mapOf(
        "success" to VibrationPattern(
            timings = longArrayOf(0L, 40L, 100L, 40L),
            amplitudes = intArrayOf(0, 50, 0, 60),
            oldSDKPattern = longArrayOf(0L, 40L, 100L, 40L)
        ),
        "warning" to VibrationPattern(
            timings = longArrayOf(0L, 40L, 120L, 60L),
            amplitudes = intArrayOf(0, 40, 0, 60),
            oldSDKPattern = longArrayOf(0L, 40L, 120L, 60L)
        ),
        "error" to VibrationPattern(
            timings = longArrayOf(0L, 60L, 100L, 40L, 80L, 50L),
            amplitudes = intArrayOf(0, 50, 0, 40, 0, 50),
            oldSDKPattern = longArrayOf(0L, 60L, 100L, 40L, 80L, 50L)
        )
    )

    fun forType(type: String): VibrationPattern {
        return presets[type] ?: throw HapticsArgumentException(
            "'type' must be one of ['success', 'warning', 'error']. Obtained '$type'.",
            1
        )
    }
}
