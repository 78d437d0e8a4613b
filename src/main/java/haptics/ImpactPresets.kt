/*
 * Maps the five impact style names to fixed VibrationPattern values and looks one up by name.
 * Light and soft share identical arrays, as do medium and rigid, so those pairs give the same
 * pattern.
 */
package haptics

object ImpactPresets {

    val presets = mapOf(
        "light" to VibrationPattern(
            timings = longArrayOf(0L, 50L),
            amplitudes = intArrayOf(0, 30),
            oldSDKPattern = longArrayOf(0L, 20L)
        ),
        "soft" to VibrationPattern(
            timings = longArrayOf(0L, 50L),
            amplitudes = intArrayOf(0, 30),
            oldSDKPattern = longArrayOf(0L, 20L)
        ),
        "medium" to VibrationPattern(
            timings = longArrayOf(0L, 43L),
            amplitudes = intArrayOf(0, 50),
            oldSDKPattern = longArrayOf(0L, 43L)
        ),
        "rigid" to VibrationPattern(
            timings = longArrayOf(0L, 43L),
            amplitudes = intArrayOf(0, 50),
            oldSDKPattern = longArrayOf(0L, 43L)
        ),
        "heavy" to VibrationPattern(
            timings = longArrayOf(0L, 60L),
            amplitudes = intArrayOf(0, 70),
            oldSDKPattern = longArrayOf(0L, 61L)
        )
    )

    /**
     * The lookup is case-sensitive, so "Light" throws HapticsArgumentException with code 1.
     */
    fun forStyle(style: String): VibrationPattern {
        return presets[style] ?: throw HapticsArgumentException(
            "'style' must be one of ['light', 'medium', 'heavy', 'rigid', 'soft']. Obtained $style'.",
            1
        )
    }
}
