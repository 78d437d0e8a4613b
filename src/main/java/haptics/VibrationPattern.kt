/*
 * Holds the three arrays of one pattern and gives it value semantics: equality, hash and text all
 * use array contents, because Kotlin arrays otherwise compare by identity.
 */
package haptics

/**
 * A vibration pattern: step timings and amplitudes, plus a pattern for older SDKs.
 */
class VibrationPattern(
    val timings: LongArray,
    val amplitudes: IntArray,
    val oldSDKPattern: LongArray
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as VibrationPattern

        if (!timings.contentEquals(other.timings)) return false
        if (!amplitudes.contentEquals(other.amplitudes)) return false
        if (!oldSDKPattern.contentEquals(other.oldSDKPattern)) return false

        return true
    }

    /**
     * Each array's content hash is folded in with factor 31, so equal contents always give equal
     * hashes, as equals requires.
     */
    override fun hashCode(): Int {
        var result = timings.contentHashCode()
        result = 31 * result + amplitudes.contentHashCode()
        result = 31 * result + oldSDKPattern.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "HapticsVibrationType(timings=${timings.contentToString()}, amplitudes=${amplitudes.contentToString()}, oldSDKPattern=${oldSDKPattern.contentToString()})"
    }
}
