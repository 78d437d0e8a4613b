/*
 * Holds the progress-bar section of a live notification as a value built either in Kotlin or
 * through the static fromCpp factory. Because segments and points are arrays, equals and hashCode
 * are written out to compare and hash them element by element, where the data-class defaults would
 * compare the arrays by identity.
 */
package com.jalderix.nitro.swe.zalnenex.livenotification

import androidx.annotation.Keep
import annotations.NitroGenerated
import java.util.Arrays
import java.util.Objects

/**
 * Progress bar section of a live notification.
 */
@Keep
@NitroGenerated
data class LiveNotificationProgress(
  @Keep @NitroGenerated val progress: Double,
  @Keep @NitroGenerated val segments: Array<LiveNotificationProgressSegment>,
  @Keep @NitroGenerated val points: Array<LiveNotificationProgressPoint>,
  @Keep @NitroGenerated val trackerIcon: String?,
  @Keep @NitroGenerated val trackerIconSize: Double?,
  @Keep @NitroGenerated val styledByProgress: Boolean,
  @Keep @NitroGenerated val trackColor: Double?,
  @Keep @NitroGenerated val barHeight: Double?,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LiveNotificationProgress) return false
    // deepEquals boxes the Doubles, so NaN equals NaN and 0.0 differs from -0.0, unlike ==. The
    // arrays match when their lengths are the same and each pair of segments or points is equal.
    return Objects.deepEquals(progress, other.progress) &&
      Objects.deepEquals(segments, other.segments) &&
      Objects.deepEquals(points, other.points) &&
      Objects.deepEquals(trackerIcon, other.trackerIcon) &&
      Objects.deepEquals(trackerIconSize, other.trackerIconSize) &&
      Objects.deepEquals(styledByProgress, other.styledByProgress) &&
      Objects.deepEquals(trackColor, other.trackColor) &&
      Objects.deepEquals(barHeight, other.barHeight)
  }

  override fun hashCode(): Int {
    // Hashes the same fields under the same deep rules as equals, so equal values always share a
    // hash code.
    return Arrays.deepHashCode(arrayOf(progress, segments, points, trackerIcon, trackerIconSize, styledByProgress, trackColor, barHeight))
  }

  companion object {
    @Keep
    @JvmStatic
    @NitroGenerated
    private fun fromCpp(progress: Double, segments: Array<LiveNotificationProgressSegment>, points: Array<LiveNotificationProgressPoint>, trackerIcon: String?, trackerIconSize: Double?, styledByProgress: Boolean, trackColor: Double?, barHeight: Double?): LiveNotificationProgress {
      return LiveNotificationProgress(progress, segments, points, trackerIcon, trackerIconSize, styledByProgress, trackColor, barHeight)
    }
  }
}
